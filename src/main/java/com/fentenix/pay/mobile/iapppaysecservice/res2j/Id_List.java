/*
 * Maps view names to small integer ids, numbered 1 through 65 in declaration order with no value
 * repeated. ResourceLookup.getId reads these ids by reflection, using the field name as a string.
 * Because lookups go through the name, renaming a field breaks callers silently. getId then
 * returns 0, a value no field here holds, so 0 works as the not-found marker.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2j;

public class Id_List {
	/**
	 * Fields are public and static but not final, so a write from anywhere changes what later
	 * getId calls return. Keep each value unique so two views never share an id.
	 */
	public static int dlg_tv = 1;// 对话框文本内容
	public static int dlg_sure = 2;// 确定
	public static int dlg_cancel = 3;// 取消

	public static int type = 4;
	public static int deno = 5;
	public static int price_ly = 6;
	public static int price = 7;
	public static int id = 8;
	public static int pwd = 9;
	public static int total = 10;
	public static int btn_ly = 11;
	public static int submit = 12;
	public static int cancel = 13;
	public static int tv = 14;
	public static int et = 15;

	
	public static int pay_btn_img = 16;// 支付按钮上的图片
	public static int pay_btn_text = 17;// 支付按钮上的文本
	
	public static int ld_tip_title = 18;// 等待时的标题
	public static int ld_tip = 19;// 等待时的提示
	public static int ld_kefu = 20;// 等待时的客服热线
	public static int ld_sure = 21;// 等待时的确定
	public static int ld_cancel = 22;// 等待时的取消
	
	public static int pay_loading_view = 23;//等待视图
	public static int pay_loading_text = 24;//等待提示
	
	//标题
	public static int main_title_ly = 25;// 标题
	public static int pay_logo = 26;// logo
	public static int main_title = 27;//app标题
	
	public static int tab_1 = 28;//支付方式选择
	public static int pay_menu_ly = 29;//选择支付方式
	public static int pay_bottom_ly = 30;//最底部
	
	public static int tv_msg = 31;//提示信息
	public static int rb_tip = 32;//选择提示信息
	public static int btn_sure = 33;//确认
	
	public static int pay_pay_btn = 34;//支付按钮
	public static int card_type = 35;//卡类型
	public static int card_deno = 36;//卡面额
	public static int card_num = 37;//卡号
	public static int card_pwd = 38;//卡密码
	public static int pay_warn = 39;//警告
	
	/**
	 * Fields without a comment are still looked up by name, so their spelling must match the
	 * strings callers pass to getId exactly.
	 */
	public static int spr = 40;
	public static int main_box = 41;
	public static int main_arrow = 42;
	
	public static int main_chargepoint_ly = 43;//点卡名字显示框
	public static int tv_pay_name_text = 44;//点卡名字显示:
	public static int tv_pay_name = 45;//点卡名字显示框值
	public static int cp_arrow = 46;//点卡箭头
	
	public static int main_content_ly = 47;//应用显示框
	public static int tv_content_text = 48;//应用显示:
	public static int tv_content = 49;//应用显示框值
	
	public static int main_cp_ly = 50;//商家名字框
	public static int tv_cpname_text = 51;//商家名字框:
	public static int tv_cpname = 52;//商家名字框值
	
	public static int main_cpphone_ly = 53;//商家电话
	public static int tv_cpphone_text = 54;//商家电话:
	public static int tv_cpphone = 55;//商家电话值
	
	
	public static int main_fee_ly = 56;//资费
	public static int pay_fee_text = 57;//资费:
	public static int sp_fee = 58;//资费箭头
	public static int tv_fee = 59;//资费显示框
	
	public static int money_ly = 60;
	public static int tv_pname = 61;
	public static int tv_price = 62;
	
	public static int pay_type_ly = 63;//支付方式框
	public static int pay_type_grid = 64;//显示支付方式
	
	
	/**
	 * New ids should continue from 66 to keep every value unique and nonzero.
	 */
	public static int spr_img = 65;
	
}
