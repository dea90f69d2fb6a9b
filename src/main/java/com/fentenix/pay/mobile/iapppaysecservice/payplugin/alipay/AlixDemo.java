/*
 * Demo activity that lists twenty hard-coded goods and, when one is tapped, builds an Alipay order
 * string for it, signs it and hands it to AlipayTask. onCreate fills the items list and makes this
 * activity the ListView's click listener. onItemClick reads the tapped Goods by position, so items
 * must be set before any tap. The progressDialog field is shared: onItemClick replaces it after a
 * payment starts, and dismissProgress and onDestroy close it. Payment results come back through
 * the handler field, a PayHandler bound to this activity.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.res2j.ResourceLookup;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class AlixDemo extends Activity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Makes cancelling a dialog act like pressing Back: it calls onKeyDown with KEYCODE_BACK and a
     * null event, which finishes the held activity. AlixDemo's onKeyDown reads only the key code,
     * so the null event is never touched there.
     */
    static final class CancelListener implements DialogInterface.OnCancelListener {
        Activity activity;
        CancelListener(Activity activity) {
            this.activity = activity;
        }
        public final void onCancel(DialogInterface dialog) {
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        }
    }

    /**
     * Log tag for the lifecycle messages in onCreate and onDestroy.
     */
    static        String       TAG          = "AppDemo4";
    /**
     * Raw list of GoodsBuilder.Goods. onItemClick casts elements back by list position, which
     * matches the ListView position because the same list backs the adapter.
     */
    ArrayList items;
    ListView             listView     = null;
    GoodsAdapter         adapter      = null;
    private ProgressDialog progressDialog = null;

    /**
     * 按返回键关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back is handled: it finishes the activity and returns true. Every other key returns
        // false and is not passed to super.onKeyDown.
        boolean ret = false;
        if(KeyEvent.KEYCODE_BACK == keyCode){
            finish();
            ret = true;
        }
        return ret;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, "onCreate");
        PayEnvironment payEnvironment = new PayEnvironment(this);
        payEnvironment.isReady();
        // Each Goods is an inner-class instance, so it is created through gb.new. All twenty share
        // price "一口价:0.01" and limit 30. onItemClick strips the "一口价:" prefix to get total_fee, so
        // "一口价:0.01" becomes "0.01".
        GoodsBuilder gb = new GoodsBuilder();
        GoodsBuilder.Goods p1 = gb.new Goods();
        p1.title = "123456";
        p1.body  = "2010新款NIKE 耐克902第三代板鞋 耐克男女鞋 386201 白红";
        p1.price = "一口价:0.01";
        p1.limit = 30;
        gb.goods.add(p1);
        GoodsBuilder.Goods p2 = gb.new Goods();
        p2.title = "魅力香水";
        p2.body  = "新年特惠 adidas 阿迪达斯走珠 香体止汗走珠 多种香型可选";
        p2.price = "一口价:0.01";
        p2.limit = 30;
        gb.goods.add(p2);
        GoodsBuilder.Goods p3 = gb.new Goods();
        p3.title = "珍珠项链";
        p3.body  = "【2元包邮】韩版 韩国 流行饰品太阳花小巧雏菊 珍珠项链2M15";
        p3.price = "一口价:0.01";
        p3.limit = 30;
        gb.goods.add(p3);
        GoodsBuilder.Goods p4 = gb.new Goods();
        p4.title = "三星 原装移动硬盘";
        p4.body  = "三星 原装移动硬盘 S2 320G 带加密 三星S2 韩国原装 全国联保";
        p4.price = "一口价:0.01";
        p4.limit = 30;
        gb.goods.add(p4);
        GoodsBuilder.Goods p5 = gb.new Goods();
        p5.title = "发箍发带";
        p5.body  = "【肉来来】超热卖 百变小领巾 兔耳朵布艺发箍发带";
        p5.price = "一口价:0.01";
        p5.limit = 30;
        gb.goods.add(p5);
        GoodsBuilder.Goods p6 = gb.new Goods();
        p6.title = "台版N97I";
        p6.body  = "台版N97I 有迷你版 双卡双待手机 挂QQ JAVA 炒股 来电归属地 同款比价 ";
        p6.price = "一口价:0.01";
        p6.limit = 30;
        gb.goods.add(p6);
        GoodsBuilder.Goods p7 = gb.new Goods();
        p7.title = "苹果手机";
        p7.body  = "山寨国产红苹果手机 Hiphone I9 JAVA QQ后台 飞信 炒股 UC";
        p7.price = "一口价:0.01";
        p7.limit = 30;
        gb.goods.add(p7);
        GoodsBuilder.Goods p8 = gb.new Goods();
        p8.title = "蝴蝶结";
        p8.body  = "【饰品实物拍摄】满30包邮 三层绸缎粉色 蝴蝶结公主发箍多色入";
        p8.price = "一口价:0.01";
        p8.limit = 30;
        gb.goods.add(p8);
        GoodsBuilder.Goods p9 = gb.new Goods();
        p9.title = "韩版雪纺";
        p9.body  = "饰品批发价 韩版雪纺纱圆点布花朵 山茶玫瑰花 发圈胸针两用 6002";
        p9.price = "一口价:0.01";
        p9.limit = 30;
        gb.goods.add(p9);
        GoodsBuilder.Goods p10 = gb.new Goods();
        p10.title = "五皇纸箱";
        p10.body  = "加固纸箱 会员包快递拍好去运费冲纸箱首个五皇";
        p10.price = "一口价:0.01";
        p10.limit = 30;
        gb.goods.add(p10);
        GoodsBuilder.Goods p11 = gb.new Goods();
        p11.title = "MF唱片";
        p11.body  = "【正版】MF唱片 HIFI毒药4 毒药涅磐再造 海洛 因新4号HD天碟1CD";
        p11.price = "一口价:0.01";
        p11.limit = 30;
        gb.goods.add(p11);
        GoodsBuilder.Goods p12 = gb.new Goods();
        p12.title = "学习机";
        p12.body  = "六人行老友记friends全10季英语学习机版 MP3版子精读笔记";
        p12.price = "一口价:0.01";
        p12.limit = 30;
        gb.goods.add(p12);
        GoodsBuilder.Goods p13 = gb.new Goods();
        p13.title = "联华卡";
        p13.body  = "联华OK卡，特价供应联华卡，联华OK卡，积点卡982折 卡密或代充";
        p13.price = "一口价:0.01";
        p13.limit = 30;
        gb.goods.add(p13);
        GoodsBuilder.Goods p14 = gb.new Goods();
        p14.title = "粽子批发";
        p14.body  = "嘉兴粽子批发团购真真老老之大肉粽";
        p14.price = "一口价:0.01";
        p14.limit = 30;
        gb.goods.add(p14);
        GoodsBuilder.Goods p15 = gb.new Goods();
        p15.title = "话费充值";
        p15.body  = "【四钻信誉】北京移动30元 电脑全自动充值 1到10分钟内到账";
        p15.price = "一口价:0.01";
        p15.limit = 30;
        gb.goods.add(p15);
        GoodsBuilder.Goods p16 = gb.new Goods();
        p16.title = "短袖T恤";
        p16.body  = "爱马仕男装短袖T恤2010新款时尚夏装韩版男士T恤正品原单圆领修身";
        p16.price = "一口价:0.01";
        p16.limit = 30;
        gb.goods.add(p16);
        GoodsBuilder.Goods p17 = gb.new Goods();
        p17.title = "田园沙发";
        p17.body  = "环保 韩式田园沙发/布艺沙发/现代沙发/特价田园沙发<可定做>";
        p17.price = "一口价:0.01";
        p17.limit = 30;
        gb.goods.add(p17);
        GoodsBuilder.Goods p18 = gb.new Goods();
        p18.title = "夏季登山鞋";
        p18.body  = "8071男女士专柜正品夏季户外防滑鞋户外鞋登山鞋徒步鞋防水透气灰";
        p18.price = "一口价:0.01";
        p18.limit = 30;
        gb.goods.add(p18);
        GoodsBuilder.Goods p19 = gb.new Goods();
        p19.title = "精品娃娃";
        p19.body  = "宜家宜精品娃娃，超柔短毛绒海豚抱枕 75厘米 全国包邮";
        p19.price = "一口价:0.01";
        p19.limit = 30;
        gb.goods.add(p19);
        GoodsBuilder.Goods p20 = gb.new Goods();
        p20.title = "HTC G5 谷歌G5";
        p20.body  = "HTC G5 谷歌G5 Google G5 先验货后付款 支票刷卡 易人在线";
        p20.price = "一口价:0.01";
        p20.limit = 30;
        gb.goods.add(p20);
        // The adapter and list view are built only after the list is complete, and this activity
        // receives both click kinds.
        items = gb.goods;
        adapter = new GoodsAdapter(items);
        listView = new ListView(this);
        setContentView(listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "onDestroy");
        // progressDialog is null unless a payment was started, and dismissProgress may already
        // have cleared it. Any exception from this dismiss is printed and not rethrown.
        try {
            progressDialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 关闭进度框
     */
    final void dismissProgress() {
        try {
            // Clearing the field after dismissing turns a second call into a no-op, so onItemClick
            // can call this before showing a fresh dialog.
            if (null != progressDialog) {
                progressDialog.dismiss();    // ok to dismiss.
                progressDialog = null;
            }
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        PayEnvironment   payEnvironment  = new PayEnvironment(this);
        // Nothing is built unless the payment environment reports ready. Otherwise the tap is
        // ignored without any message.
        if (!payEnvironment.isReady()) return;
        boolean          pk_share        =
                ("".length() > 0 &&
                "".length() > 0);
        String           msg             = "";

        // An order is built only when pk_share is true. Otherwise an alert asks for the partner
        // and seller configuration and the method returns.
        if (!pk_share) {
            new AlertDialog.Builder(this).setTitle("提示").setMessage("缺少partner或者seller，"
                + "请在src/com/alipay/android/appDemo4/PartnerConfig.java中增加。").setIcon(
                                   ResourceUtils.getDrawableId("pay_title_icon")).setPositiveButton("确定", null).show();
            return;
        } else {
            try {
                // The order is a chain of key="value" pairs joined by &, with each value in double
                // quotes. This exact text is what gets signed below, so any change in order or
                // quoting changes the signature.
                msg += "partner=" + "\"" + "" + "\"";
                msg += "&";
                msg += "seller=" + "\"" + "" + "\"";
                msg += "&";
                // The trade number is the 10-character MMddHHmmss timestamp followed by the random
                // int's decimal text, cut to 15 characters. For example, 0315142530 plus
                // -1234567890 gives 0315142530-1234.
                msg += "out_trade_no=" + "\"" + (new SimpleDateFormat("MMddHHmmss").format(new Date())
                        + new Random().nextInt()).substring(0, 15) + "\"";
                msg += "&";
                msg += "subject=" + "\"" + ((GoodsBuilder.Goods) items.get(position)).title + "\"";
                msg += "&";
                msg += "body=" + "\"" + ((GoodsBuilder.Goods) items.get(position)).body + "\"";
                msg += "&";
                msg += "total_fee=" + "\"" + ((GoodsBuilder.Goods) items.get(position)).price.replace(
                        "一口价:", "") + "\"";
                msg += "&";
                msg += "notify_url=" + "\"" + "http://notify.shop.example/index.jsp" + "\"";
                // The signature is computed over msg with SignUtils.sign and then URL-encoded.
                // sign and sign_type are appended after signing, so they are not part of the
                // signed text.
                String sign = URLEncoder.encode(SignUtils.sign(msg, ""));
                String orderInfo = msg + "&sign=\"" + sign + "\"&" + "sign_type=\"RSA\"";
                AlipayTask    alipayTask    = new AlipayTask();

                // The progress dialog is shown only when startPay returns true. Any older one is
                // dismissed first, so only one stays open.
                if (alipayTask.startPay(orderInfo, handler, this)) {
                    dismissProgress();    //       关闭进度框
                    progressDialog = ProgressDialog.show(this, null, "正在支付");
                }
            } catch (Exception ex) {
                // Any exception while building, signing or starting the order ends here in a short
                // toast of the pay_remote_call_failed string. getInstance is called with this
                // activity before the static lookup, as in every lookup in these files.
                ResourceLookup.getInstance(this);
                Toast.makeText(this, ResourceLookup.getString("pay_remote_call_failed", new Object[0]), Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    /**
     * Created during construction, before onCreate runs, so it exists when onItemClick passes it
     * to startPay.
     */
    private Handler handler = new PayHandler(this);

    public boolean onItemLongClick(AdapterView parent, View v, int position, long id) {
        // Returning false leaves long presses unconsumed.
        return false;
    }
}
