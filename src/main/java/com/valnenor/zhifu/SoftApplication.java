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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Application entry point that registers every screen, the server endpoints and the home-page
 * modules with the framework before any activity starts.
 */
public class SoftApplication extends BaseApplication {
	
    /**
     * 初始化框架
     */
    private void initFramework() {
	    // Maps an integer screen id to an activity class name. It is a HashMap, so a repeated key
	    // silently replaces the earlier entry and only the last put for an id survives. Check that
	    // a new id is unused before adding it.
	    Map<Integer, String> actMaps = new HashMap<Integer, String>();
	    
	    actMaps.put(0, RootActivity.class.getName());
	    actMaps.put(1, "com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home.LoginUserActivity");
	    actMaps.put(2, "com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account.RegisterActivity");
	    actMaps.put(3, "com.lanlador.framework.pay.ui.base.account.RegAccVerifyActivity");
	    actMaps.put(4, "com.lanlador.framework.pay.ui.base.device.DeviceActiveActivity");
	    actMaps.put(5, "com.lanlador.framework.pay.ui.base.device.DeviceActiveConfirmActivity");
	    actMaps.put(6, "com.lanlador.framework.pay.ui.base.device.DeviceActiveVerifyActivity");
	    actMaps.put(7, "com.lanlador.framework.pay.ui.base.device.DeviceActiveResultActivity");
	    actMaps.put(8, "com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home.HomeActivity");
	    actMaps.put(9, "com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home.ModuleFavActivity");
	    actMaps.put(10, "com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home.AccountCenterActivity");
	    actMaps.put(11, "com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account.AddBankcardActivity");
	    actMaps.put(12, "com.lanlador.framework.pay.ui.base.account.AccountInfoActivity");
	    actMaps.put(13, "com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account.RealIdentityAuthActivity");
	    actMaps.put(15, "com.lanlador.framework.pay.ui.base.card.BindedBankcardActivity");
	    actMaps.put(16, "com.lanlador.framework.pay.ui.base.card.SubmitBankcardActivity");
	    actMaps.put(17, "com.lanlador.framework.pay.ui.base.order.TradeQueryConditionActivity");
	    actMaps.put(18, "com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account.OrderQueryResultActivity");
	    actMaps.put(19, "com.lanlador.framework.pay.ui.base.order.CashFlowQueryResultActivity");
	    actMaps.put(20, "com.lanlador.framework.pay.ui.base.order.SignShowActivity");
	    actMaps.put(21, "com.lanlador.framework.pay.ui.base.order.UnpayOrderActivity");
	    actMaps.put(22, "com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.prsngetfund.AccountRechargeActivity");
	    actMaps.put(23, "com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.accountfunds.AccoundWithDrawActivity");
	    // Ids 241 and 251 sit outside the running sequence beside 24 and 25. Each is its own key,
	    // so 24 and 241 map to different activities.
	    actMaps.put(241, "com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.accountfunds.ConfirmWithdrawActivity");
	    actMaps.put(24, "com.lanlador.framework.pay.ui.bus.prsnfinance.accountfunds.AccountWithdrawOrderActivity");
	    actMaps.put(25, "com.lanlador.framework.pay.ui.base.account.ChangeLoginPwdActivity");
	    actMaps.put(251, "com.lanlador.framework.pay.ui.base.account.ChangePwdActivity");
	    actMaps.put(26, "com.lanlador.framework.pay.ui.base.account.ChangePayPwdActivity");
	    actMaps.put(27, "com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account.ForgetPasswordReActivity");
	    actMaps.put(28, "com.lanlador.framework.pay.ui.base.account.ForgetPwdResetActivity");
	    actMaps.put(29, SelectDeviceTypeActivity.class.getName());
	    actMaps.put(30, "com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home.MoreActivity");
	    actMaps.put(31, "com.lanlador.framework.pay.ui.base.assist.SeekDeviceActivity");
	    actMaps.put(32, "com.lanlador.framework.pay.ui.base.assist.ServiceTelActivity");
	    actMaps.put(33, "com.lanlador.framework.pay.youft.yijianjinfu.ui.base.assist.AboutSoftActivity");
	    actMaps.put(34, "com.lanlador.framework.pay.ui.base.payflow.AccountPayActivity");
	    actMaps.put(36, "com.lanlador.framework.pay.ui.base.payflow.PayOrderPwdConfirmActivity");
	    actMaps.put(37, "com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow.HandSignReActivity");
        actMaps.put(38, "com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow.SaleSlipActivity");
	    actMaps.put(39, "com.lanlador.framework.pay.ui.base.payflow.PayResultActivity");
	    actMaps.put(40, "com.lanlador.framework.pay.ui.bus.prsnfinance.accounttransfer.AccountTransferActivity");
	    actMaps.put(41, "com.lanlador.framework.pay.ui.bus.prsnfinance.balancequery.BalanceQueryActivity");
	    actMaps.put(42, "com.lanlador.framework.pay.ui.bus.prsnfinance.balancequery.BalanceQueryResultActivity");
	    actMaps.put(43, "com.lanlador.framework.pay.youft.yijianjinfu.ui.base.card.RepayCreditActivity");
	    actMaps.put(44, "com.lanlador.framework.pay.ui.bus.prsnfinance.repaycredit.RepayCreditOrderActivity");
	    actMaps.put(45, "com.lanlador.framework.pay.youft.yijianjinfu.ui.base.card.RepayCreditCardList");
	    actMaps.put(46, "com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.bankcardtransfer.SuperBankcardTransferReActivity");
	    actMaps.put(47, "com.lanlador.framework.pay.ui.bus.prsnfinance.bankcardtransfer.SuperBankcardTransferOrderActivity");
	    actMaps.put(48, "com.lanlador.framework.pay.ui.bus.utilpage.CommonGetfundBankcardListActivity");
	    actMaps.put(49, "com.lanlador.framework.pay.ui.bus.prsnfinance.prsnpayfund.PrsnPayFundActivity");
	    actMaps.put(50, FacetofaceGetFundActivity.class.getName());
	    actMaps.put(51, "com.lanlador.framework.pay.youft.yijianjinfu.ui.base.assist.PhoneRechargeActivity");
	    actMaps.put(52, "com.lanlador.framework.pay.ui.bus.lifepay.phonerecharge.PhoneRechargeOrderActivity");
	    actMaps.put(53, "com.lanlador.framework.pay.ui.bus.lifepay.airticket.AirticketConditionActivity");
	    actMaps.put(54, "com.lanlador.framework.pay.ui.bus.lifepay.airticket.AirticketListActivity");
	    actMaps.put(55, "com.lanlador.framework.pay.ui.bus.lifepay.airticket.AirticketOrderActivity");
	    actMaps.put(56, "com.lanlador.framework.pay.ui.bus.lifepay.airticket.AirticketOrderConfirmActivity");
	    actMaps.put(57, "com.lanlador.framework.pay.ui.bus.lifepay.trainticket.TrainticketConditionActivity");
	    actMaps.put(58, "com.lanlador.framework.pay.ui.bus.lifepay.trainticket.TrainticketListActivity");
	    actMaps.put(59, "com.lanlador.framework.pay.ui.bus.lifepay.trainticket.TrainticketOrderActivity");
	    actMaps.put(60, "com.lanlador.framework.pay.ui.bus.lifepay.trainticket.TrainticketOrderConfirmActivity");
	    actMaps.put(61, "com.lanlador.framework.pay.ui.bus.lifepay.trainticket.TrainticketTypeFilterActivity");
	    actMaps.put(62, "com.lanlador.framework.pay.ui.bus.utilpage.BoardingPersonActivity");
	    actMaps.put(63, "com.lanlador.framework.pay.ui.bus.utilpage.EditBoardingPersonActivity");
	    actMaps.put(64, "com.lanlador.framework.pay.ui.bus.utilpage.EditLinkPersonActivity");
	    actMaps.put(65, "com.lanlador.framework.pay.ui.bus.lifepay.utilitiespay.UtilitiesPayActivity");
	    actMaps.put(66, "com.lanlador.framework.pay.ui.bus.lifepay.utilitiespay.UtilitiesPayOrderActivity");
	    actMaps.put(67, "com.lanlador.framework.pay.ui.bus.utilpage.UtilitiesUnitListActivity");
	    actMaps.put(68, "com.lanlador.framework.pay.ui.base.assist.PublicWebActivity");
	    actMaps.put(69, "com.lanlador.framework.pay.ui.bus.utilpage.SelectBankcardInfoActivity");
	    actMaps.put(70, "com.lanlador.framework.pay.ui.bus.utilpage.BankListActivity");
	    actMaps.put(71, "com.lanlador.framework.pay.ui.bus.utilpage.BankBranchListActivity");
	    actMaps.put(72, "com.lanlador.framework.pay.ui.bus.utilpage.CityListActivity");
	    actMaps.put(73, "com.lanlador.framework.pay.ui.bus.utilpage.CalendarActivity");
	    actMaps.put(74, "com.lanlador.framework.pay.ui.base.assist.PublicImageActivity");
	    actMaps.put(79, "com.lanlador.framework.pay.youft.ui.base.account.MerchantAuthActivity");
	    
	    // 自定义
	    actMaps.put(14, "com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account.RealIdentityAuthResultActivity");
	    actMaps.put(35, "com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow.SwipePayActivity");
	    actMaps.put(80, "com.lanlador.framework.pay.youft.yijianjinfu.ui.base.card.CardIdentityListActivity");
	    actMaps.put(81, "com.lanlador.framework.pay.youft.yijianjinfu.ui.base.card.CardIdentityPhotoActivity");
	    actMaps.put(82, "com.lanlador.framework.pay.ui.base.card.CardIdentityResultActivity");
	    actMaps.put(83, "com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund.QuickPrsnGetFundActivity");
	    actMaps.put(84, "com.lanlador.framework.pay.ui.base.card.CardValidationActivity");
	    actMaps.put(87, "com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund.Single3043QuickPrsnGetFundActivity");
	    actMaps.put(1004, "com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.accountfunds.InstantCollectionActivity");
	    actMaps.put(1005, GatheringActivity.class.getName());
	    actMaps.put(1001, "com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home.WalletActivity");
	    actMaps.put(1002, "com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home.ServerActivity");
	    actMaps.put(1003, "com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home.OtherModuleActivity");
	    actMaps.put(89, "com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account.RegisterResultActivity");
		actMaps.put(1007, "com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.utilpage.ProvinceCityListActivity");
	    actMaps.put(1008, "com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account.RealIdentityAuth2Activity");
	    actMaps.put(1010, "com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account.RealIdentityAuthResult2Activity");
	    actMaps.put(1006, "com.lanlador.framework.pay.youft.yijianjinfu.ui.base.card.AddRepayCreditCardActivity");
	    actMaps.put(90, "com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home.ServiceActivity");
		actMaps.put(91, SelectDeviceNoActivity.class.getName());
		actMaps.put(92, "com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home.MyServiceActivity");
	    
	    // The package name is read at runtime, not hard-coded, so the same code works under a
	    // different application id.
	    String softPackage = getPackageName();
	    // AppEnv must be initialised before setModuleItems, PushHelper and getInstance below,
	    // because each of those depends on the environment built here. The values 68 and 69 equal
	    // the keys given to PublicWebActivity and SelectBankcardInfoActivity in actMaps. The
	    // trailing array lists 0, 8, 10, 1001 and 1002, which are all keys present in actMaps, so
	    // renumbering those entries means updating these arguments as well.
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
	    // Home-page modules are numbered 0 to 9 in list order. These ids are separate from the
	    // screen ids in actMaps, so module 8 is not screen 8. A single ModuleItem reference is
	    // reused, so each block must create a new instance before setting fields. Otherwise the
	    // list would hold the same object several times, carrying only the last values.
	    ModuleItem mi = new ModuleItem();
	    mi.setId(0);
	    mi.setImgId(R.drawable.button_card_balance_query_selector);
	    mi.setModuleName("刷卡查余额");
	    // The first three modules are marked fixed and the rest are not. Keep the fixed flag
	    // consistent with where an item sits in the list if the order changes.
	    mi.setFixed(true);
	    itemList.add(mi);
	    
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
	    
	    // The list is handed over only after all ten items have been added, so anything appended
	    // after this call is not part of what is passed here.
	    AppEnv.setModuleItems(itemList);
	    
	    // The application context is passed so the push helper holds a context that lives as long
	    // as the process and not one tied to an activity.
	    PushHelper.initPush(this.getApplicationContext(), false);
		
		// This runs after AppEnv.init, because getInstance relies on the environment that init
		// creates.
		AppEnv.getInstance().queryController.setEnabled(false);
	}
    
    /**
     * The framework is initialised once per process here, before any activity is created.
     */
    @Override
    public void onCreate() {
    	
	    // The base class's onCreate runs first, so whatever BaseApplication sets up is in place
	    // before initFramework uses it.
	    super.onCreate();
	    
	    initFramework();
    }
    
    /**
     * On Android, onTerminate is called only in emulated process environments and not when a real
     * device kills the process, so release is not guaranteed to run in production.
     */
    @Override
    public void onTerminate() {
    	// Resources are released before the base class finishes terminating, reversing the order
    	// used in onCreate.
    	AppEnv.getInstance().release();
	    super.onTerminate();
    }

}
