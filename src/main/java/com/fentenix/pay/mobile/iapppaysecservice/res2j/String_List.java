/*
 * Holds the Chinese user-facing texts of the payment screens as public constants. They are read by
 * field name through ResourceLookup.getString and getStringArray, so each field name is part of
 * the lookup contract. Texts with %1$s-style placeholders are filled in order from getString's
 * arguments. All others are returned exactly as written.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2j;

public class String_List {
    /**
     * Version is an ordinary lookup entry too: getString("Version") returns it unchanged.
     */
    public static final String Version = "3.1.0";
    public static final String pay_cp_name = "商户名称：";
    public static final String pay_cp_phone = "客服电话：";
    public static final String pay_pay_name = "商品名称：";
    public static final String pay_pay_price = "应付金额：";
    public static final String pay_pay_price_and1 = "元";
    public static final String pay_pay_fee = "资       费：";
    public static final String pay_pay_content = "应用名称：";
    public static final String pay_querying_payresult = "正在查询支付结果，请稍候...";
    public static final String pay_pricing = "正在处理中...";
    public static final String pay_sure = "确    定";
    public static final String pay_confirm_install = "为保证您的交易安全，需要您安装支付宝安全支付服务，才能进行付款。\n\n点击确定，立即安装。";
    public static final String pay_Ensure = "确定";
    public static final String pay_Cancel = "取消";
    public static final String pay_error_cardno = "卡号长度错误,请重新输入！";
    public static final String pay_error_cardpassword = "密码长度错误,请重新输入！";
    public static final String pay_error_pwd_to_cardno = "卡号对应的密码错误，请重新输入！";
    public static final String pay_paying = "正在支付中...";
    public static final String pay_check_sign_failed = "您的订单信息已被非法篡改";
    public static final String pay_creditcard_warn = "温馨提示:";
    public static final String pay_pay_btn = "确认支付";
    public static final String pay_your_month = "您已经包月，本次消费无需支付!";
    /**
     * Needs three arguments, used in order for %1$s, %2$s and %3$s. For example, ("A", "B", "2")
     * ends with "资费:   2元,不含通信费。". The embedded \n breaks are matched by the (\n|.)* parts of
     * getString's regex, so all three placeholders are still replaced.
     */
    public static final String pay_send_sms_tip = "您将用话费账户进行支付，将发送短信到:   %1$s,\n购买的服务是:   %2$s。\n资费:   %3$s元,不含通信费。";
    /**
     * Two placeholders, filled in order by the two getString arguments. Passing only one argument
     * leaves %2$s in the text, because the loop stops when the arguments run out.
     */
    public static final String pay_pay_card_tip = "本次交易%1$s,必须选择%2$s的充值卡进行支付.";
    public static final String pay_pay_dianka_card_tip = "本次交易%1$s,必须选择%2$s的点卡进行支付.";
    public static final String pay_warsid_error = "未设置商品信息!";
    public static final String pay_card_tip = "为防止充值失败、意外销卡，请仔细确认卡信息输入是否正确！";
    public static final String pay_dianka_no_hint = "请输入卡号";
    public static final String pay_dianka_pwd_hint = "请输入卡密码 ";
    public static final String pay_dianka_deno_hint = "请输入卡实际金额（元）";
    public static final String pay_pleast_input_id = "请输入卡号";
    public static final String pay_pleast_input_pwd = "请输入卡密码";
    public static final String pay_pleast_input_deno = "请输入卡面额";
    /**
     * The 1~1000 range is only message text; nothing in this class enforces it.
     */
    public static final String pay_input_correct_deno = "输入面额范围应为1~1000元";
    public static final String pay_is_exit = "确定放弃本次支付?";
    public static final String pay_deno_no_charge_to_pay = "面额与支付金额不一致，不能进行支付，请选择其它面额或其它支付方式";
    public static final String pay_deno_bigger = "所选面额不能小于支付金额.";
    public static final String pay_query_payresult_time_out = "未查到支付结果，是否继续查询?";
    public static final String pay_init_error = "系统未初始化!";
    public static final String pay_paying_confirm = "正在支付确认中...";
    public static final String pay_yinlian_geting = "正在跳转银联支付，请稍侯...";
    public static final String pay_title_main = "收银台";
    public static final String pay_btn_sure = "确定";
    public static final String pay_btn_cancel = "取消";
    public static final String pay_wait_query = "稍后查询";
    public static final String pay_client_update = "版本升级";
    public static final String pay_confirm_update = "已经有新版本啦, 是否进行更新?";
    public static final String pay_important_update = "已经有新版本啦，为了更好地体验安全支付服务，请先更新版本，谢谢！";
    public static final String pay_account_user = "示例账户";
    public static final String pay_no_tip = "知道了，不再提示";
    public static final String pay_is_overdue = "安全支付插件版本过低，无法进行支付，请下载最新版本";
    public static final String pay_networking = "正在进入收银台，请稍候...";
    public static final String pay_network_unconnent = "网络没有连接，请稍后再试！";
    /**
     * An array, so read it with getStringArray. getString on this name returns the array object's
     * toString instead of a label.
     */
    public static final String[] pay_shenzhoufu_charge_card_title = new String[]{"移动卡", "联通卡", "电信卡"};
    public static final String pay_szf_card_input_label = "卡号:";
    public static final String pay_szf_pwd_input_label = "卡密:";
    public static final String pay_szf_deno_label = "面额:";
    public static final String pay_szf_card_style_label = "类型:";
    /**
     * The 8~21 digit rule here is only hint text.
     */
    public static final String pay_szf_edit_hint_label = "8~21位数字";
    public static final String pay_shenzhoufu_paying = "正在支付,请稍侯...";
    /**
     * Unlike the other entries, this text is in English.
     */
    public static final String pay_remote_call_failed = "Failure calling remote service";
    public static final String pay_tenpay_title = "财付通提示";
    public static final String pay_tenpay_err_data = "应用出现异常，请退出重新登录";
    public static final String pay_tenpay_init = "正在初始化,请稍侯...";
    public static final String pay_huajian_getting_trans_id = "正在获取支付订单号...";
    public static final String pay_liandong_send_sms_fail = "短信发送失败,请检查原因";
    public static final String outtimes_4_pay = "超过短信支付次数上限,请选择其它支付方式.";
    /**
     * One placeholder naming the input that should have been numeric. For example,
     * getString("pay_card_input_error", "X") yields "X输入应为数字,请重新输入！".
     */
    public static final String pay_card_input_error = "%1$s输入应为数字,请重新输入！";
    /**
     * The escaped quotes are part of the value. pay_partnerHint is the nine characters "partner"
     * including both quote marks, and the hints below follow the same pattern.
     */
    public static final String pay_partnerHint = "\"partner\"";
    public static final String pay_sellerHint = "\"seller\"";
    public static final String pay_out_trade_noHint = "\"out_trade_no\"";
    public static final String pay_subjectHint = "\"subject\"";
    public static final String pay_bodyHint = "\"body\"";
    public static final String pay_total_feeHint = "\"total_fee\"";
    public static final String pay_notify_urlHint = "\"notify_url\"";
    public static final String pay_signTypeHint = "\"signType\"";
    public static final String pay_charsetHint = "\"charset\"";
}
