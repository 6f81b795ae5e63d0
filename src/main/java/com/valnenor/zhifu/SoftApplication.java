/*
 * Configures a payment framework when the Android application process starts. onCreate runs the
 * base application setup and then initFramework. initFramework builds a table from integer page
 * codes to activity class names and passes it to AppEnv.init along with server addresses,
 * credentials and the package name. It then registers the home-screen module list, starts push
 * messaging and turns off the framework's query controller. The only state shared across these
 * steps is the AppEnv configuration; onTerminate releases that singleton before the base teardown
 * runs.
 */
package com.valnenor.zhifu;

import com.valnenor.zhifu.ui.FacetofaceGetFundActivity;
import com.valnenor.zhifu.ui.GatheringActivity;
import com.valnenor.zhifu.ui.RootActivity;
import com.valnenor.zhifu.ui.SelectDeviceNoActivity;
import com.valnenor.zhifu.ui.SelectDeviceTypeActivity;
import com.lanlador.framework.messagenotify.push.PushHelper;
import com.lanlador.framework.pay.model.ModuleItem;
import com.lanlador.framework.pay.core.BaseApplication;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.ui.base.account.AccountInfoActivity;
import com.lanlador.framework.pay.ui.base.account.ChangeLoginPwdActivity;
import com.lanlador.framework.pay.ui.base.account.ChangePayPwdActivity;
import com.lanlador.framework.pay.ui.base.account.ChangePwdActivity;
import com.lanlador.framework.pay.ui.base.account.ForgetPwdResetActivity;
import com.lanlador.framework.pay.ui.base.account.RegAccVerifyActivity;
import com.lanlador.framework.pay.ui.base.assist.PublicImageActivity;
import com.lanlador.framework.pay.ui.base.assist.PublicWebActivity;
import com.lanlador.framework.pay.ui.base.assist.SeekDeviceActivity;
import com.lanlador.framework.pay.ui.base.assist.ServiceTelActivity;
import com.lanlador.framework.pay.ui.base.card.BindedBankcardActivity;
import com.lanlador.framework.pay.ui.base.card.CardIdentityResultActivity;
import com.lanlador.framework.pay.ui.base.card.CardValidationActivity;
import com.lanlador.framework.pay.ui.base.card.SubmitBankcardActivity;
import com.lanlador.framework.pay.ui.base.device.DeviceActiveActivity;
import com.lanlador.framework.pay.ui.base.device.DeviceActiveConfirmActivity;
import com.lanlador.framework.pay.ui.base.device.DeviceActiveResultActivity;
import com.lanlador.framework.pay.ui.base.device.DeviceActiveVerifyActivity;
import com.lanlador.framework.pay.ui.base.order.CashFlowQueryResultActivity;
import com.lanlador.framework.pay.ui.base.order.SignShowActivity;
import com.lanlador.framework.pay.ui.base.order.TradeQueryConditionActivity;
import com.lanlador.framework.pay.ui.base.order.UnpayOrderActivity;
import com.lanlador.framework.pay.ui.base.payflow.AccountPayActivity;
import com.lanlador.framework.pay.ui.base.payflow.PayOrderPwdConfirmActivity;
import com.lanlador.framework.pay.ui.base.payflow.PayResultActivity;
import com.lanlador.framework.pay.ui.bus.lifepay.airticket.AirticketConditionActivity;
import com.lanlador.framework.pay.ui.bus.lifepay.airticket.AirticketListActivity;
import com.lanlador.framework.pay.ui.bus.lifepay.airticket.AirticketOrderActivity;
import com.lanlador.framework.pay.ui.bus.lifepay.airticket.AirticketOrderConfirmActivity;
import com.lanlador.framework.pay.ui.bus.lifepay.phonerecharge.PhoneRechargeOrderActivity;
import com.lanlador.framework.pay.ui.bus.lifepay.trainticket.TrainticketConditionActivity;
import com.lanlador.framework.pay.ui.bus.lifepay.trainticket.TrainticketListActivity;
import com.lanlador.framework.pay.ui.bus.lifepay.trainticket.TrainticketOrderActivity;
import com.lanlador.framework.pay.ui.bus.lifepay.trainticket.TrainticketOrderConfirmActivity;
import com.lanlador.framework.pay.ui.bus.lifepay.trainticket.TrainticketTypeFilterActivity;
import com.lanlador.framework.pay.ui.bus.lifepay.utilitiespay.UtilitiesPayActivity;
import com.lanlador.framework.pay.ui.bus.lifepay.utilitiespay.UtilitiesPayOrderActivity;
import com.lanlador.framework.pay.ui.bus.prsnfinance.accountfunds.AccountWithdrawOrderActivity;
import com.lanlador.framework.pay.ui.bus.prsnfinance.accounttransfer.AccountTransferActivity;
import com.lanlador.framework.pay.ui.bus.prsnfinance.balancequery.BalanceQueryActivity;
import com.lanlador.framework.pay.ui.bus.prsnfinance.balancequery.BalanceQueryResultActivity;
import com.lanlador.framework.pay.ui.bus.prsnfinance.bankcardtransfer.SuperBankcardTransferOrderActivity;
import com.lanlador.framework.pay.ui.bus.prsnfinance.prsnpayfund.PrsnPayFundActivity;
import com.lanlador.framework.pay.ui.bus.prsnfinance.repaycredit.RepayCreditOrderActivity;
import com.lanlador.framework.pay.ui.bus.utilpage.BankBranchListActivity;
import com.lanlador.framework.pay.ui.bus.utilpage.BankListActivity;
import com.lanlador.framework.pay.ui.bus.utilpage.BoardingPersonActivity;
import com.lanlador.framework.pay.ui.bus.utilpage.CalendarActivity;
import com.lanlador.framework.pay.ui.bus.utilpage.CityListActivity;
import com.lanlador.framework.pay.ui.bus.utilpage.CommonGetfundBankcardListActivity;
import com.lanlador.framework.pay.ui.bus.utilpage.EditBoardingPersonActivity;
import com.lanlador.framework.pay.ui.bus.utilpage.EditLinkPersonActivity;
import com.lanlador.framework.pay.ui.bus.utilpage.SelectBankcardInfoActivity;
import com.lanlador.framework.pay.ui.bus.utilpage.UtilitiesUnitListActivity;
import com.lanlador.framework.pay.youft.ui.base.account.MerchantAuthActivity;
import com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund.QuickPrsnGetFundActivity;
import com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund.Single3043QuickPrsnGetFundActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account.AddBankcardActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account.ForgetPasswordReActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account.OrderQueryResultActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account.RealIdentityAuth2Activity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account.RealIdentityAuthActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account.RealIdentityAuthResult2Activity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account.RealIdentityAuthResultActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account.RegisterActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account.RegisterResultActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.assist.AboutSoftActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.assist.PhoneRechargeActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.card.AddRepayCreditCardActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.card.CardIdentityListActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.card.CardIdentityPhotoActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.card.RepayCreditActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.card.RepayCreditCardList;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home.AccountCenterActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home.HomeActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home.LoginUserActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home.ModuleFavActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home.MoreActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home.MyServiceActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home.OtherModuleActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home.ServerActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home.ServiceActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home.WalletActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow.HandSignReActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow.SaleSlipActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow.SwipePayActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.accountfunds.AccoundWithDrawActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.accountfunds.ConfirmWithdrawActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.accountfunds.InstantCollectionActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.bankcardtransfer.SuperBankcardTransferReActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.prsngetfund.AccountRechargeActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.utilpage.ProvinceCityListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Android creates one instance of the application class per process, before any activity, so its
 * onCreate is the point where the page table and environment are installed before any screen can
 * look them up.
 */
public class SoftApplication extends BaseApplication {
	
    /**
     * 初始化框架
     */
    private void initFramework() {
	    // Keys are integer page codes and values are fully qualified class names from
	    // Class.getName(). The codes are not contiguous: 14 and 35 are filled in the later block,
	    // 241 and 251 sit beside 24 and 25, and a 1001–1010 range holds further screens.
	    // HashMap.put overwrites silently, so reusing a code would drop the earlier activity
	    // without any error.
	    Map<Integer, String> actMaps = new HashMap<Integer, String>();
	    
	    // Code 0 is also the first entry of the int array passed to AppEnv.init below, so moving
	    // RootActivity to another code means changing that array too.
	    actMaps.put(0, RootActivity.class.getName());
	    actMaps.put(1, LoginUserActivity.class.getName());
	    actMaps.put(2, RegisterActivity.class.getName());
	    actMaps.put(3, RegAccVerifyActivity.class.getName());
	    actMaps.put(4, DeviceActiveActivity.class.getName());
	    actMaps.put(5, DeviceActiveConfirmActivity.class.getName());
	    actMaps.put(6, DeviceActiveVerifyActivity.class.getName());
	    actMaps.put(7, DeviceActiveResultActivity.class.getName());
	    actMaps.put(8, HomeActivity.class.getName());
	    actMaps.put(9, ModuleFavActivity.class.getName());
	    actMaps.put(10, AccountCenterActivity.class.getName());
	    actMaps.put(11, AddBankcardActivity.class.getName());
	    actMaps.put(12, AccountInfoActivity.class.getName());
	    actMaps.put(13, RealIdentityAuthActivity.class.getName());
	    // Code 14 is skipped here; it is registered in the block further down as
	    // RealIdentityAuthResultActivity.
	    actMaps.put(15, BindedBankcardActivity.class.getName());
	    actMaps.put(16, SubmitBankcardActivity.class.getName());
	    actMaps.put(17, TradeQueryConditionActivity.class.getName());
	    actMaps.put(18, OrderQueryResultActivity.class.getName());
	    actMaps.put(19, CashFlowQueryResultActivity.class.getName());
	    actMaps.put(20, SignShowActivity.class.getName());
	    actMaps.put(21, UnpayOrderActivity.class.getName());
	    actMaps.put(22, AccountRechargeActivity.class.getName());
	    actMaps.put(23, AccoundWithDrawActivity.class.getName());
	    // 241 is just another key. Insertion order has no effect on a HashMap, so placing it
	    // before 24 changes nothing.
	    actMaps.put(241, ConfirmWithdrawActivity.class.getName());
	    actMaps.put(24, AccountWithdrawOrderActivity.class.getName());
	    actMaps.put(25, ChangeLoginPwdActivity.class.getName());
	    // Like 241, code 251 is a separate key. It does not replace 25; both
	    // ChangeLoginPwdActivity and ChangePwdActivity stay reachable.
	    actMaps.put(251, ChangePwdActivity.class.getName());
	    actMaps.put(26, ChangePayPwdActivity.class.getName());
	    actMaps.put(27, ForgetPasswordReActivity.class.getName());
	    actMaps.put(28, ForgetPwdResetActivity.class.getName());
	    actMaps.put(29, SelectDeviceTypeActivity.class.getName());
	    actMaps.put(30, MoreActivity.class.getName());
	    actMaps.put(31, SeekDeviceActivity.class.getName());
	    actMaps.put(32, ServiceTelActivity.class.getName());
	    actMaps.put(33, AboutSoftActivity.class.getName());
	    actMaps.put(34, AccountPayActivity.class.getName());
	    // Code 35 is left out of this run and is supplied by SwipePayActivity in the later block.
	    actMaps.put(36, PayOrderPwdConfirmActivity.class.getName());
	    actMaps.put(37, HandSignReActivity.class.getName());
        actMaps.put(38, SaleSlipActivity.class.getName());
	    actMaps.put(39, PayResultActivity.class.getName());
	    actMaps.put(40, AccountTransferActivity.class.getName());
	    actMaps.put(41, BalanceQueryActivity.class.getName());
	    actMaps.put(42, BalanceQueryResultActivity.class.getName());
	    actMaps.put(43, RepayCreditActivity.class.getName());
	    actMaps.put(44, RepayCreditOrderActivity.class.getName());
	    actMaps.put(45, RepayCreditCardList.class.getName());
	    actMaps.put(46, SuperBankcardTransferReActivity.class.getName());
	    actMaps.put(47, SuperBankcardTransferOrderActivity.class.getName());
	    actMaps.put(48, CommonGetfundBankcardListActivity.class.getName());
	    actMaps.put(49, PrsnPayFundActivity.class.getName());
	    actMaps.put(50, FacetofaceGetFundActivity.class.getName());
	    actMaps.put(51, PhoneRechargeActivity.class.getName());
	    actMaps.put(52, PhoneRechargeOrderActivity.class.getName());
	    actMaps.put(53, AirticketConditionActivity.class.getName());
	    actMaps.put(54, AirticketListActivity.class.getName());
	    actMaps.put(55, AirticketOrderActivity.class.getName());
	    actMaps.put(56, AirticketOrderConfirmActivity.class.getName());
	    actMaps.put(57, TrainticketConditionActivity.class.getName());
	    actMaps.put(58, TrainticketListActivity.class.getName());
	    actMaps.put(59, TrainticketOrderActivity.class.getName());
	    actMaps.put(60, TrainticketOrderConfirmActivity.class.getName());
	    actMaps.put(61, TrainticketTypeFilterActivity.class.getName());
	    actMaps.put(62, BoardingPersonActivity.class.getName());
	    actMaps.put(63, EditBoardingPersonActivity.class.getName());
	    actMaps.put(64, EditLinkPersonActivity.class.getName());
	    actMaps.put(65, UtilitiesPayActivity.class.getName());
	    actMaps.put(66, UtilitiesPayOrderActivity.class.getName());
	    actMaps.put(67, UtilitiesUnitListActivity.class.getName());
	    // Codes 68 and 69 are passed again as literal arguments to AppEnv.init. They match these
	    // two activities only as long as the keys here stay 68 and 69.
	    actMaps.put(68, PublicWebActivity.class.getName());
	    actMaps.put(69, SelectBankcardInfoActivity.class.getName());
	    actMaps.put(70, BankListActivity.class.getName());
	    actMaps.put(71, BankBranchListActivity.class.getName());
	    actMaps.put(72, CityListActivity.class.getName());
	    actMaps.put(73, CalendarActivity.class.getName());
	    actMaps.put(74, PublicImageActivity.class.getName());
	    // Codes 75 to 78 get no entry anywhere in this method, so a lookup for them finds nothing
	    // in this map.
	    actMaps.put(79, MerchantAuthActivity.class.getName());
	    
	    // 自定义
	    actMaps.put(14, RealIdentityAuthResultActivity.class.getName());
	    // The entries from here on fill codes missing above (14, 35) and add new ones (80–92,
	    // 1001–1010). None of them repeats an earlier key, so none overwrites an entry from the
	    // first block.
	    actMaps.put(35, SwipePayActivity.class.getName());
	    actMaps.put(80, CardIdentityListActivity.class.getName());
	    actMaps.put(81, CardIdentityPhotoActivity.class.getName());
	    actMaps.put(82, CardIdentityResultActivity.class.getName());
	    actMaps.put(83, QuickPrsnGetFundActivity.class.getName());
	    actMaps.put(84, CardValidationActivity.class.getName());
	    actMaps.put(87, Single3043QuickPrsnGetFundActivity.class.getName());
	    // The 1001–1010 entries are written out of numeric order, and 1009 is never set. Since the
	    // map is keyed, only the key values matter, not their sequence.
	    actMaps.put(1004, InstantCollectionActivity.class.getName());
	    actMaps.put(1005, GatheringActivity.class.getName());
	    actMaps.put(1001, WalletActivity.class.getName());
	    actMaps.put(1002, ServerActivity.class.getName());
	    actMaps.put(1003, OtherModuleActivity.class.getName());
	    actMaps.put(89, RegisterResultActivity.class.getName());
		actMaps.put(1007, ProvinceCityListActivity.class.getName());
	    actMaps.put(1008, RealIdentityAuth2Activity.class.getName());
	    actMaps.put(1010, RealIdentityAuthResult2Activity.class.getName());
	    actMaps.put(1006, AddRepayCreditCardActivity.class.getName());
	    actMaps.put(90, ServiceActivity.class.getName());
		actMaps.put(91, SelectDeviceNoActivity.class.getName());
		actMaps.put(92, MyServiceActivity .class.getName());
	    
	    // getPackageName returns this application's own package at run time, so the value follows
	    // whatever package the build is installed under.
	    String softPackage = getPackageName();
	    // The arguments are the application context, an empty string, two gateway base URLs, a
	    // path segment, a merchant number, an app key, the package name, the codes 68 and 69, the
	    // page table, and an int array. The array's values 0, 8, 10, 1001 and 1002 are the keys
	    // registered above for RootActivity, HomeActivity, AccountCenterActivity, WalletActivity
	    // and ServerActivity. init runs before any other AppEnv call in this method.
	    AppEnv.init(this, "",
	    		"http://gateway.example:15202/opengw/",
	    		"http://gateway.example:15404/clientweb/",
	    		"other_client/demo/",
	    		"YOUR_MERCHANT_NO", 
	    		"YOUR_APP_KEY", 
	    		softPackage,
	    		68,
	    		69,
	    		actMaps, 
	    		new int[] {0, 8, 10, 1001, 1002}
	    		);
	    
	    // 首页模块配置
	    List<ModuleItem> itemList = new ArrayList<ModuleItem>();
	    // Each home-screen module gets an id from 0 to 9, a drawable selector, a display name and
	    // a fixed flag. These ids are assigned separately from the page codes in actMaps, and
	    // nothing in this file links the two numbering schemes.
	    ModuleItem mi = new ModuleItem();
	    mi.setId(0);
	    // R is the resource class generated for this package, which is why it needs no import. The
	    // id refers to a state-list drawable.
	    mi.setImgId(R.drawable.button_card_balance_query_selector);
	    mi.setModuleName("刷卡查余额");
	    // The first three modules (ids 0–2) are marked fixed and the remaining seven are not, so
	    // the list holds three fixed and seven non-fixed entries.
	    mi.setFixed(true);
	    itemList.add(mi);
	    
	    // A new ModuleItem must be created before each add. The list holds references, so
	    // re-setting the same object would leave every list slot pointing at one item carrying the
	    // last values written.
	    mi = new ModuleItem();
	    mi.setId(1);
	    mi.setImgId(R.drawable.button_account_transfer_selector);
	    mi.setModuleName("转账汇款");
	    mi.setFixed(true);
	    itemList.add(mi);
	    
	    mi = new ModuleItem();
	    mi.setId(2);
	    mi.setImgId(R.drawable.button_repay_credit_selector);
	    mi.setModuleName("信用卡还款");
	    mi.setFixed(true);
	    itemList.add(mi);
	    
	    mi = new ModuleItem();
	    mi.setId(3);
	    mi.setImgId(R.drawable.button_phone_recharge_selector);
	    mi.setModuleName("手机充值");
	    // From this item onward setFixed is false, separating these seven modules from the three
	    // fixed ones above.
	    mi.setFixed(false);
	    itemList.add(mi);
	    
	    mi = new ModuleItem();
	    mi.setId(4);
	    mi.setImgId(R.drawable.button_reserved_item_selector);
	    mi.setModuleName("信用卡申请");
	    mi.setFixed(false);
	    itemList.add(mi);
	    
	    mi = new ModuleItem();
	    mi.setId(5);
	    mi.setImgId(R.drawable.button_airticket_selector);
	    mi.setModuleName("机票");
	    mi.setFixed(false);
	    itemList.add(mi);
	    
	    mi = new ModuleItem();
	    mi.setId(6);
	    mi.setImgId(R.drawable.button_trainticket_selector);
	    mi.setModuleName("火车票");
	    mi.setFixed(false);
	    itemList.add(mi);
	    
	    mi = new ModuleItem();
	    mi.setId(7);
	    mi.setImgId(R.drawable.button_mobilepay_selector);
	    mi.setModuleName("水费");
	    mi.setFixed(false);
	    itemList.add(mi);
	    
	    mi = new ModuleItem();
	    mi.setId(8);
	    mi.setImgId(R.drawable.button_utilityfee_selector);
	    mi.setModuleName("电费");
	    mi.setFixed(false);
	    itemList.add(mi);
	    
	    mi = new ModuleItem();
	    mi.setId(9);
	    mi.setImgId(R.drawable.button_watermanagerfee_selector);
	    mi.setModuleName("燃气费");
	    mi.setFixed(false);
	    itemList.add(mi);
	    
	    // setModuleItems is called after AppEnv.init, with all ten items built, so the list is
	    // complete when it is handed over.
	    AppEnv.setModuleItems(itemList);
	    
	    // Push setup receives the application context rather than this, so the context passed in
	    // is the process-wide one, plus a false flag.
	    PushHelper.initPush(this.getApplicationContext(), false);
		
		// The query controller is read from AppEnv.getInstance() only here, after init has run,
		// and is switched off as the final configuration step.
		AppEnv.getInstance().queryController.setEnabled(false);
	}
    
    /**
     * onCreate calls super first, so BaseApplication's own setup completes before initFramework
     * configures AppEnv on top of it.
     */
    @Override
    public void onCreate() {
    	
	    super.onCreate();
	    
	    initFramework();
    }
    
    /**
     * Android only calls onTerminate in emulated process environments; on real devices the process
     * is killed without it, so this release path may never run there.
     */
    @Override
    public void onTerminate() {
    	// AppEnv is released before super.onTerminate, so the environment is torn down while the
    	// base application is still intact.
    	AppEnv.getInstance().release();
	    super.onTerminate();
    }

}
