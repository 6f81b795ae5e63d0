/*
 * Android Application subclass that sets up the app's shared configuration once per process start.
 * onCreate runs the base class setup first and then initApp. initApp builds a table from integer
 * page codes to activity class names and passes it to AppEnv.init, along with service endpoints,
 * app credentials, the package name, two integer settings and a short array of page codes. It then
 * registers ten home-screen module tiles, starts push messaging and switches off AppEnv's query
 * controller. State is not kept in this class; it lives in AppEnv's static calls and its instance,
 * which onTerminate releases.
 */
package com.lanlador.framework.pay.youft.yijianjinfu;

import com.lanlador.framework.messagenotify.push.PushHelper;
import com.lanlador.framework.pay.core.BaseApplication;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.model.ModuleItem;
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
import com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund.Single3045QuickPrsnGetFundActivity;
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
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.device.SelectDeviceNoActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.device.SelectDeviceTypeActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home.AccountCenterActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home.HomeActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home.LoginUserActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home.ModuleFavActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home.MoreActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home.MyServiceActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home.OtherModuleActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home.RootActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home.ServerActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home.ServiceActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home.WalletActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow.AccountPayResultActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow.HandSignReActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow.SaleSlipActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow.SwipePayActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.accountfunds.AccoundWithDrawActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.accountfunds.ConfirmWithdrawActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.accountfunds.InstantCollectionActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.bankcardtransfer.SuperBankcardTransferReActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.prsngetfund.AccountRechargeActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.prsngetfund.FacetofaceGetFundActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.prsngetfund.GatheringActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.utilpage.ProvinceCityListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Declares no fields, so everything built in initApp reaches the rest of the program only through
 * AppEnv and PushHelper. The class must be named as the application class in the manifest for
 * Android to create it and call onCreate.
 */
public class SoftApplication extends BaseApplication {
	
	/**
	 * Called only from onCreate, so it runs once per process. The order matters: the page map and
	 * the page-code array must be complete before AppEnv.init gets them, the module list is
	 * registered after init, and the query controller is reached through AppEnv.getInstance() as
	 * the last step.
	 */
	private void initApp() {
		// Each value is a fully qualified name from Class.getName(), not a Class object.
		// HashMap.put replaces any earlier value for the same key, so a reused code would silently
		// drop the older page, and a lookup of an unregistered code returns null. Codes are not
		// contiguous: 75 to 78, 85, 86 and 88 have no entry, while 241, 251 and the 1001 to 1010
		// range do.
		Map<Integer, String> activityMap = new HashMap<Integer, String>();
		activityMap.put(0, RootActivity.class.getName());
		activityMap.put(1, LoginUserActivity.class.getName());
		activityMap.put(2, RegisterActivity.class.getName());
		activityMap.put(3, RegAccVerifyActivity.class.getName());
		activityMap.put(4, DeviceActiveActivity.class.getName());
		activityMap.put(5, DeviceActiveConfirmActivity.class.getName());
		activityMap.put(6, DeviceActiveVerifyActivity.class.getName());
		activityMap.put(7, DeviceActiveResultActivity.class.getName());
		activityMap.put(8, HomeActivity.class.getName());
		activityMap.put(9, ModuleFavActivity.class.getName());
		activityMap.put(10, AccountCenterActivity.class.getName());
		activityMap.put(11, AddBankcardActivity.class.getName());
		activityMap.put(12, AccountInfoActivity.class.getName());
		activityMap.put(13, RealIdentityAuthActivity.class.getName());
		activityMap.put(14, RealIdentityAuthResultActivity.class.getName());
		activityMap.put(15, BindedBankcardActivity.class.getName());
		activityMap.put(16, SubmitBankcardActivity.class.getName());
		activityMap.put(17, TradeQueryConditionActivity.class
				.getName());
		activityMap.put(18, OrderQueryResultActivity.class
				.getName());
		activityMap.put(19, CashFlowQueryResultActivity.class
				.getName());
		activityMap.put(20, SignShowActivity.class.getName());
		activityMap.put(21, UnpayOrderActivity.class.getName());
		activityMap.put(22, AccountRechargeActivity.class
				.getName());
		activityMap.put(23, AccoundWithDrawActivity.class
				.getName());
		// 241 is a separate key with no link to 24 in the map. Looking up 24 still gives
		// AccountWithdrawOrderActivity (added two lines below), and 241 gives
		// ConfirmWithdrawActivity. The same holds for 251 beside 25.
		activityMap.put(241, ConfirmWithdrawActivity.class
				.getName());
		activityMap.put(24, AccountWithdrawOrderActivity.class.getName());
		activityMap.put(25, ChangeLoginPwdActivity.class
				.getName());
		activityMap.put(251, ChangePwdActivity.class.getName());
		activityMap.put(26, ChangePayPwdActivity.class
				.getName());
		activityMap.put(27, ForgetPasswordReActivity.class
				.getName());
		activityMap.put(28, ForgetPwdResetActivity.class
				.getName());
		activityMap.put(29, SelectDeviceTypeActivity.class.getName());
		activityMap.put(30, MoreActivity.class.getName());
		activityMap.put(31, SeekDeviceActivity.class.getName());
		activityMap.put(32, ServiceTelActivity.class
				.getName());
		activityMap.put(33, AboutSoftActivity.class.getName());
		activityMap.put(34, AccountPayActivity.class.getName());
		// Code 35 is not missing here; it is added further down. The map ignores insertion order,
		// so it still fills the gap between 34 and 36.
		activityMap.put(36, PayOrderPwdConfirmActivity.class.getName());
		activityMap.put(37, HandSignReActivity.class.getName());
		activityMap.put(38, SaleSlipActivity.class.getName());
		activityMap.put(39, PayResultActivity.class.getName());
		activityMap.put(40, AccountTransferActivity.class.getName());
		activityMap.put(41, BalanceQueryActivity.class.getName());
		activityMap.put(42, BalanceQueryResultActivity.class.getName());
		activityMap.put(43, RepayCreditActivity.class.getName());
		activityMap.put(44, RepayCreditOrderActivity.class.getName());
		activityMap.put(45, RepayCreditCardList.class.getName());
		activityMap.put(46, SuperBankcardTransferReActivity.class.getName());
		activityMap.put(47, SuperBankcardTransferOrderActivity.class.getName());
		activityMap.put(48, CommonGetfundBankcardListActivity.class.getName());
		activityMap.put(49, PrsnPayFundActivity.class.getName());
		activityMap.put(50, FacetofaceGetFundActivity.class.getName());
		activityMap.put(51, PhoneRechargeActivity.class.getName());
		activityMap.put(52, PhoneRechargeOrderActivity.class.getName());
		activityMap.put(53, AirticketConditionActivity.class.getName());
		activityMap.put(54, AirticketListActivity.class.getName());
		activityMap.put(55, AirticketOrderActivity.class.getName());
		activityMap.put(56, AirticketOrderConfirmActivity.class.getName());
		activityMap.put(57, TrainticketConditionActivity.class.getName());
		activityMap.put(58, TrainticketListActivity.class.getName());
		activityMap.put(59, TrainticketOrderActivity.class.getName());
		activityMap.put(60, TrainticketOrderConfirmActivity.class.getName());
		activityMap.put(61, TrainticketTypeFilterActivity.class.getName());
		activityMap.put(62, BoardingPersonActivity.class.getName());
		activityMap.put(63, EditBoardingPersonActivity.class.getName());
		activityMap.put(64, EditLinkPersonActivity.class.getName());
		activityMap.put(65, UtilitiesPayActivity.class.getName());
		activityMap.put(66, UtilitiesPayOrderActivity.class.getName());
		activityMap.put(67, UtilitiesUnitListActivity.class.getName());
		activityMap.put(68, PublicWebActivity.class.getName());
		activityMap.put(69, SelectBankcardInfoActivity.class.getName());
		activityMap.put(70, BankListActivity.class.getName());
		activityMap.put(71, BankBranchListActivity.class.getName());
		activityMap.put(72, CityListActivity.class.getName());
		activityMap.put(73, CalendarActivity.class.getName());
		activityMap.put(74, PublicImageActivity.class.getName());
		activityMap.put(79, MerchantAuthActivity.class.getName());
		// Out of numeric order but harmless. HashMap lookups do not depend on insertion order, so
		// moving this line changes nothing as long as the key stays unique.
		activityMap.put(35, SwipePayActivity.class.getName());
		activityMap.put(80, CardIdentityListActivity.class.getName());
		activityMap.put(81, CardIdentityPhotoActivity.class.getName());
		activityMap.put(82, CardIdentityResultActivity.class.getName());
		activityMap.put(83, QuickPrsnGetFundActivity.class.getName());
		activityMap.put(84, CardValidationActivity.class.getName());
		activityMap.put(87, Single3045QuickPrsnGetFundActivity.class.getName());
		// The 1000-range codes are added out of order (1004, 1005, 1001, 1002, 1003, then 1007 to
		// 1010 and 1006). All ten from 1001 to 1010 are distinct and each is used once.
		activityMap.put(1004, InstantCollectionActivity.class.getName());
		activityMap.put(1005, GatheringActivity.class.getName());
		activityMap.put(1001, WalletActivity.class.getName());
		activityMap.put(1002, ServerActivity.class.getName());
		activityMap.put(1003, OtherModuleActivity.class.getName());
		activityMap.put(89, RegisterResultActivity.class.getName());
		activityMap.put(1007, ProvinceCityListActivity.class.getName());
		activityMap.put(1008, RealIdentityAuth2Activity.class.getName());
		activityMap.put(1009, AccountPayResultActivity.class.getName());
		activityMap.put(1010, RealIdentityAuthResult2Activity.class.getName());
		activityMap.put(1006, AddRepayCreditCardActivity.class.getName());
		activityMap.put(90, ServiceActivity.class.getName());
		activityMap.put(91, SelectDeviceNoActivity.class.getName());
		activityMap.put(92, MyServiceActivity.class.getName());
		// Context.getPackageName() returns the application's package name from the manifest. It is
		// read here, after the Application is attached, and passed straight to AppEnv.init.
		String pkgName = getPackageName();
		// Each of the five codes is also a key in activityMap: 0 RootActivity, 8 HomeActivity, 10
		// AccountCenterActivity, 1001 WalletActivity, 1002 ServerActivity. Adding a code here that
		// has no map entry would give a null name on lookup.
		int[] pageIds = new int[]{0, 8, 10, 1001, 1002};
		// Passes this Application as the context, plus the endpoint strings, credentials, package
		// name, the integers 48 and 49, and the map and array built above. Anything put into
		// activityMap after this line is not touched by any code shown here.
		AppEnv.init(this, "", "http://pay.example:15202/opengw/", "http://pay.example:15404/clientweb/",
				"other_client/sampleclient/", "YOUR_APP_ID", "YOUR_APP_KEY", pkgName,
				48, 49, activityMap, pageIds);
		// Tiles go into an ArrayList in insertion order, so each tile's id matches its list index:
		// id 0 at index 0 through id 9 at index 9. The drawable ids come from the R class in this
		// same package, which is why no import is needed.
		List<ModuleItem> moduleList = new ArrayList<ModuleItem>();
		// A single variable is reused, and each block starts with a new ModuleItem. ArrayList
		// stores references, so setting fields on an item after adding it would change the tile
		// already in the list.
		ModuleItem module = new ModuleItem();
		module.setId(0);
		module.setImgId(R.drawable.main_yecz);
		module.setModuleName("刷卡查余额");
		// The first three tiles (ids 0, 1 and 2: card-swipe balance check, transfer and credit
		// card repayment) are fixed. Every tile after them is set to false.
		module.setFixed(true);
		moduleList.add(module);
		module = new ModuleItem();
		module.setId(1);
		module.setImgId(R.drawable.main_xykhk);
		module.setModuleName("转账汇款");
		module.setFixed(true);
		moduleList.add(module);
		module = new ModuleItem();
		module.setId(2);
		module.setImgId(R.drawable.xinyongka);
		module.setModuleName("信用卡还款");
		module.setFixed(true);
		moduleList.add(module);
		module = new ModuleItem();
		module.setId(3);
		module.setImgId(R.drawable.main_sjcz);
		module.setModuleName("手机充值");
		// From id 3 (mobile top-up) through id 9, each tile is set to not fixed, so the list ends
		// with three fixed tiles and seven that are not.
		module.setFixed(false);
		moduleList.add(module);
		module = new ModuleItem();
		module.setId(4);
		module.setImgId(R.drawable.main_xykbl);
		module.setModuleName("信用卡申请");
		module.setFixed(false);
		moduleList.add(module);
		module = new ModuleItem();
		module.setId(5);
		module.setImgId(R.drawable.main_fjp);
		module.setModuleName("机票");
		module.setFixed(false);
		moduleList.add(module);
		module = new ModuleItem();
		module.setId(6);
		module.setImgId(R.drawable.main_hcp);
		module.setModuleName("火车票");
		module.setFixed(false);
		moduleList.add(module);
		
		// Ids 7, 8 and 9 are the water, electricity and gas bill tiles. They follow the same
		// pattern: new object, id, image, name, not fixed, add.
		module = new ModuleItem();
		module.setId(7);
		module.setImgId(R.drawable.main_shjf_sf);
		module.setModuleName("水费");
		module.setFixed(false);
		moduleList.add(module);
		
		module = new ModuleItem();
		module.setId(8);
		module.setImgId(R.drawable.main_shjf_df);
		module.setModuleName("电费");
		module.setFixed(false);
		moduleList.add(module);
		
		module = new ModuleItem();
		module.setId(9);
		module.setImgId(R.drawable.main_shjf_rq);
		module.setModuleName("燃气费");
		module.setFixed(false);
		moduleList.add(module);
		
		// Called after AppEnv.init, with the full ten-item list. Any tile created after this line
		// would not be in the list handed over here.
		AppEnv.setModuleItems(moduleList);
		// Uses the application context rather than this, so the push setup holds the process-wide
		// context. The false flag is passed as given.
		PushHelper.initPush(getApplicationContext(), false);
		// Runs last in initApp, after init and setModuleItems. It reads the public queryController
		// field of the AppEnv instance and disables it.
		AppEnv.getInstance().queryController.setEnabled(false);
	}
	
	/**
	 * Android calls Application.onCreate once per process, before any activity, service or
	 * receiver is created. So the page map and tiles are registered before the first screen opens.
	 */
	@Override
	public void onCreate() {
		// Calls BaseApplication's setup before initApp, so anything the base class prepares exists
		// before AppEnv.init and PushHelper run.
		super.onCreate();
		initApp();
	}

	/**
	 * On production devices Android normally kills the process without calling onTerminate.
	 * Cleanup placed here cannot be relied on to run.
	 */
	@Override
	public void onTerminate() {
		// Releases AppEnv before the base class's own teardown, in the reverse order of onCreate,
		// where the base ran first and AppEnv was set up after.
		AppEnv.getInstance().release();
		super.onTerminate();
	}
}
