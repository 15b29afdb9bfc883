/*
 * Holds the server addresses the app calls. A base address is read once from the ecez.baseUrl
 * system property, with a built-in default, and most fields join that base with a relative path.
 * Static fields initialise in textual order, so the base is set before any field that uses it.
 * Four methods build addresses at call time, three of them from arguments such as a news id or a
 * token. The two legal pages and the image-recognition address do not use the base.
 */
package com.aldarel.ecez.utils;

/**
 * Every field is public, static and not final, so any code can reassign it; a field joined with
 * the base keeps the text it got at class load even if BAS_URL changes later, while the four
 * methods read BAS_URL anew on each call. ShareURL, for instance, is just a copy of the base text
 * taken at load time.
 */
public class HttpConstant {
    //region  地址
    /* 基地址: 取自设置 ecez.baseUrl (启动命令和测试把它指向本机的后台替身), 默认为下面的地址*/
    public static String BAS_URL = System.getProperty("ecez.baseUrl", "https://app.gasapp.example/");
    /**
     * This address and the privacy page below are absolute, so neither BAS_URL nor ecez.baseUrl
     * affects them.
     */
    public static String SEVICE_URL = "http://news.gasapp.example/html/serviceContract.html";//服务合同url
    public static String PRIVATE_MATTER_URL = "http://news.gasapp.example/html/privacyProtocol.html";//隐私协议url

    //加气站列表URL
    public static String GasStation_List = BAS_URL + "station/list";
    //加气站详情
    public static String GasStation_List_detail = BAS_URL + "station/get";
    //城市列表
    public static String City_list = BAS_URL + "city/list";
    //产品类型
    public static String Integer_type = BAS_URL + "product/condition";
    //积分商店列表
    public static String IntegerShop_List = BAS_URL + "product/list";
    //收货地址
    public static String ChangeAddress = BAS_URL + "member/address";
    //新增收货地址
    public static String AddAddress = BAS_URL + "member/addaddress";
    //修改地址
    public static String UpdateAddress = BAS_URL + "member/updateaddress";
    //删除收货地址
    public static String DeleteAddress = BAS_URL + "member/deleteaddress";
    //自提站点
    public static String TaketheirAddress = BAS_URL + "product/pickstation";
    //广告列表
    public static String Advertise_list = BAS_URL + "advertise/list";
    //文章列表
    public static String News_list = BAS_URL + "news/list";
    //文章列表详情
    public static String Nes_lsit_detail(String id) {
        // Joins the base, the news/get path and the id as the newsId query value, appended exactly
        // as given: Nes_lsit_detail("42") yields BAS_URL + "news/get?newsId=42", and a null id
        // turns into the text "null" through string concatenation. Because the base is read at
        // call time, a changed BAS_URL is reflected here, unlike in the News_list field.
        return BAS_URL + "news/get?newsId=" + id;
    }

    //每日签到
    public static String User_integral = BAS_URL + "member/sign";
    //积分商品下单
    public static String IntegralOrder = BAS_URL + "product/createorder";
    //钱包充值记录
    public static String PayInfo = BAS_URL + "member/chargehistory";
    //钱包消费记录
    public static String ConsumeInfo = BAS_URL + "member/consumerhistory";
    //客服中心
    public static String CallCenter = BAS_URL + "faq/list";
    //客服中心条件查询
    public static String CallCenter_search = BAS_URL + "faq/querylist";
    //意见反馈
    public static String Feedback = BAS_URL + "feedback/add";
    //全部评价
    public static String AllEvaluate = BAS_URL + "product/assessmentpage";
    //我的订单
    public static String MyOrder = BAS_URL + "member/orderlist";
    //我的优惠券
    public static String MyTicket = BAS_URL + "coupon/mymatchingcouponlist";
    //优惠券详情
    public static String MyTicketInfo = BAS_URL + "coupon/getmatchingcouponintroduce";
    //订单详情
    public static String MyOrder_Detail = BAS_URL + "member/orderdetail";
    //删除订单
    public static String MyOrder_Delete = BAS_URL + "member/orderdelete";
    //评价订单
    public static String MyOrder_Evaluate = BAS_URL + "member/assessment";
    //确认订单
    public static String MyOrder_Affrim = BAS_URL + "member/orderconfirm";
    //发送验证码
    public static String SendCode = BAS_URL + "member/getcode";
    //注销登录
    public static String Zhuxiao = BAS_URL + "member/logoffmember";
    //登录
    public static String Login = BAS_URL + "login/login";
    //绑定加油卡
    public static String MyGasCard_Add = BAS_URL + "member/bindgascard";
    //修改用户资料
    public static String Setting_userinfo = BAS_URL + "member/modifymemberinfo";
    //修改电话符号
    public static String Setting_phone = BAS_URL + "member/modifytelephone";
    //修改头像
    public static String Setting_usericon = BAS_URL + "member/modifyavatar";
    //检查版本
    public static String Check_version = BAS_URL + "system/version";
    //获取用户信息
    public static String GetUserInfo = BAS_URL + "member/get";
    //拉取用户油卡列表
    public static String GetGascardInfoList = BAS_URL + "member/getgascardinfolist";
    //解绑油卡
    public static String UnBinds = BAS_URL + "member/batchunbinding";
    //拉取油卡余额
    public static String GetGascardBalance = BAS_URL + "member/getgascardbalance";
    //根据卡号获取持卡人姓名
    public static String GetNamePhone = BAS_URL + "member/getgascardinfobycardno";
    //退出APP
    public static String ExitApp = BAS_URL + "member/unbindumeng";
    //查询是否可分劵
    public static String FlowAccept = BAS_URL + "member/isacceptflow";
    //钱包充值记录
    public static String PayInfo_MoneyBox = BAS_URL + "member/getbalancehistorydetaillist";
    //钱包消费记录
    public static String ConsumeInfo_MoneyBox = BAS_URL + "member/walletconsumhistory";
    //扫一扫积分
    public static String ScanBonus = BAS_URL + "member/scanbonus";
    //扫一扫充值模块 获取订单信息
    public static String ScanGetOrder = BAS_URL + "apppay/getorder";
    //获取我的优惠券列表
    public static String ScanGetMyYouHuiJuanr = BAS_URL + "apppay/selectcoupon";
    //查询是否参与活动
    public static String Pay_GetActivity = BAS_URL + "apppay/getactivity";
    //获取用户是否设置交易密码
    public static String GetIsTradePassword = BAS_URL + "member/issettradepassword";
    //生成预支付订单
    public static String PayCreateorder = BAS_URL + "apppay/unifiedorder";
    //支付宝订单查询
    public static String ZFB_checkOrder = BAS_URL + "apppay/zfbcheckorder";
    //微信订单查询
    public static String WX_checkOrder = BAS_URL + "apppay/checkorder";
    //钱包支付
    public static String BalancePay = BAS_URL + "apppay/walletpay";
    //广告
    public static String Advert = BAS_URL + "advertise/start";
    //历史订单，检测是否弹分享
    public static String GetHistoryOrder = BAS_URL + "apppay/gethistory";
    //分享取消（历史扫码支付订单）
    public static String GetHistoryOrder_cancel = BAS_URL + "apppay/cancel";
    //添加收藏记录
    public static String AddCollectionInfo = BAS_URL + "member/insertmembercollectioninfo";
    //删除收藏记录
    public static String DeleteCollectionInfo = BAS_URL + "member/deletemembercollectioninfo";
    //上传用户位置
    public static String UpdataLocation = BAS_URL + "member/updateorinsertlocation";
    //获取九宫格
    public static String GetNineTag = BAS_URL + "member/getreviewstemplet";
    //平台公告
    public static String PlatForm_notice = BAS_URL + "advertise/getpublichistory";
    //进站救援详情
    public static String HelpOrder = BAS_URL + "rescue/getrescue";
    //开始救援
    public static String ToHelp = BAS_URL + "rescue/startrescue";
    //取消救援
    public static String CancelHelp = BAS_URL + "rescue/cancelrescue";
    //确认救援
    public static String AffirmHelp = BAS_URL + "rescue/finishrescue";
    //执行救援
    public static String PerformActivity = BAS_URL + "rescue/reviewsrescue";
    //查看活动规则URL
    public static String ActivityRules = BAS_URL + "apppages/pages/wxsharepage/activityrules.html";
    //获取邀请码
    public static String GetInviteCode = BAS_URL + "member/getinvitecode";
    //分享的拼接地址
    public static String ShareURL = "" + BAS_URL;
    //获取我的求助历史列表
    public static String GET_MY_HELP_LIST = BAS_URL + "/rescue/getmyhelplist";
    //我的收藏列表
    public static String GET_MY_COLLECTION_LIST = BAS_URL + "/member/getmembercollectioninfolist";
    //删除收藏站
    public static String DELE_COLLECTION = BAS_URL + "/member/deletemembercollectioninfo";
    //获取救援列表
    public static String GET_SERVERS_LIST = BAS_URL + "/rescue/getmyrescuerlist";

    //图像识别增加 (取自设置 ecez.ocrUrl, 启动命令和测试把它指向本机的后台替身)
    public static String FACEADD_OCRDRIVER = System.getProperty("ecez.ocrUrl", "https://api-cn.faceplusplus.com/cardpp/v1/ocrdriverlicense");


    //截取是否收藏加气站

    public static String GetStation_isCollection = BAS_URL + "member/iscollection";
    //图像添加接口
    public static String ADD_RIVINGLICENSE = BAS_URL + "/member/myinformation/uploaddrivinglicense";
    //查询审核状态
    public static String GetDriverLicence_state = BAS_URL + "member/myinformation/queryreviewstate";


    //"=====================代驾=============================="


    //保存代驾订单
    public static String SAVEAGENCY_ORDER = BAS_URL + "agency/saveagencyorder";
    //查询代驾订单列表
    public static String MyOrders_helpOrder = BAS_URL + "agency/queryagencyorderlist";
    //代驾订单操作
    public static String MyOrders_operation = BAS_URL + "agency/operationagencyorder";
    //代驾服务详情
    public static String GET_AGENCYDETAOL = BAS_URL + "agency/getagencydetailsandprice";
    //代驾是否计价过
    public static String GET_Agencyorder = BAS_URL + "agency/getagencyorder";
    //代驾免责声明
    public static String AgencyDisclaimer = BAS_URL + "apppages/pages/agency/agencyDisclaimer.html";


    //"====================加气充值模块============================="
    //获取信息列表
    public static String getGasTrafficConditionsInfo = "";
    //蒸汽下单
    public static String AddSteamOrder = BAS_URL + "order/create";
    //提货东提列表
    public static String GetFetchList = BAS_URL + "order/fetchlist";
    //提货详情
    public static String GetFetchListDetails = BAS_URL + "order/fetchdetail";
    //图例
    public static String IlluStrate = BAS_URL + "apppages/pages/illustrate/illustrate.html";
    //protocol
    public static String Patagrwwment = BAS_URL + "apppages/pages/agreement/agreement.html";

    //=================密码设置相关===============
    //设置密码
    public static String SettingPwd = BAS_URL + "member/setpaypassword";

    //获取站点详情
    public static String GetByguid = BAS_URL + "station/getbyguid";

    //验证原密码
    public static String VerifypasswordPwd = BAS_URL + "member/verifypassword";
    //修改密码
    public static String ModifypasswordPwd = BAS_URL + "member/modifypassword";
    //获取所有站点
    public static String GETALLSTATIONS = BAS_URL + "station/getallstations";
    //根据经度范围查询站点
    public static String GETLOCATIONSTAIONS = BAS_URL + "station/getlocationstaions";


    //积分商品详情
    public static String IntegerShop_List_detail() {
        // Unlike the IntegerShop_List field, this detail address takes no argument but is rebuilt
        // from the current BAS_URL on every call.
        return BAS_URL + "product/get";
    }
    //E币三方
    public static String EB(String url,String eb,String sub) {
        // The three arguments fill the token, currency and submit_token query values in that order
        // and are inserted as given, so EB("t1", "5", "s1") ends in
        // currencyintegration.html?token=t1&currency=5&submit_token=s1.
        return BAS_URL + "apppages/pages/currencyintegration/currencyintegration.html?token="+url+"&currency="+eb+"&submit_token="+sub;
    }
    //成长体系
    public static String GrowUp(String url) {
        // The single argument becomes the token query value: GrowUp("t1") yields BAS_URL +
        // "apppages/pages/membgrowthsystem/growsystem.html?token=t1".
        return BAS_URL + "apppages/pages/membgrowthsystem/growsystem.html?token="+url;
    }
    //endregion
}
