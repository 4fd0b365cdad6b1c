/*
 * Holds the app's shared configuration as static fields: an app id, two file-server bases, the API
 * base, one full request URL per server action and a set of integer status codes. Each endpoint
 * URL is built by appending a relative path to IPADDRESS while the class initialises. Static
 * fields initialise in declaration order, which is why IPADDRESS is declared above every endpoint
 * that appends to it. Only static members are declared, so nothing here depends on creating an
 * instance.
 */
package com.britetix.liepinbusiness.common;

public class Constants {
    /**
     * Final with a literal initializer, so this is a compile-time constant that is copied into the
     * classes reading it; changing it means recompiling those classes.
     */
    public final static String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String IPADDRESS_FILE_TWO = "http://app.files-two.example";
    public static final String IPADDRESS_FILE = "https://app.backend.example";
    /**
     * Read from the JVM system property app.backend.url when the class first initialises, with the
     * literal as fallback. Because it comes from a method call it is not a compile-time constant,
     * and setting the property after Constants has loaded has no effect. Paths below are appended
     * with no separator, so a value given here must end in a slash.
     */
    public static final String IPADDRESS = System.getProperty("app.backend.url", "https://app.backend.example/api.php/");
    /**
     * IPADDRESS_FILE carries no trailing slash, so the appended path supplies its own leading one;
     * both parts are literals, which makes this a compile-time constant as well.
     */
    public final static String AGREEMENT_URL = IPADDRESS_FILE + "/index.php/index/details/id/43";

    /**
     * The endpoint fields are static but not final: each is computed once at class initialisation,
     * for example the fallback base followed by common/checkLogin, and any code may reassign one
     * later, which then changes what every later reader sees.
     */
    public static String LOGIN_BY_IDENTIFY_CODE = IPADDRESS + "common/checkLogin";

    /**
     * Paths are relative to the base and must not start with a slash, since the base already ends
     * with one and a leading slash would give a double slash in the URL.
     */
    public static String GET_IDENTIFY_CODE = IPADDRESS + "common/send";

    public static String LOGIN_BY_PASS_WORD = IPADDRESS + "common/login";

    public static String CHECK_INVITE_CODE = IPADDRESS + "common/checkInvitation";

    public static String REGISTER = IPADDRESS + "common/register";

    public static String TAG_CV = IPADDRESS + "position/tagResume";

    public static String GET_ALL_CITY = IPADDRESS + "common/regionList";

    public static String POST_COM_AUTHENTICATION = IPADDRESS + "position/company";

    public static String EDIT_COM_HOME_INFO = IPADDRESS + "position/editCompany";

    public static String GET_COM_TYPE_SELECTS = IPADDRESS + "position/companyType";

    public static String UPDATE_JOB = IPADDRESS + "position/updateWork";

    public static String POST_JOBS = IPADDRESS + "position/releaseWork";

    public static String GET_USER_INFO = IPADDRESS + "user/userInfo";

    /**
     * Resolves to the same URL as MY_POST_JOBS, because both append position/myWork; editing the
     * path here does not change the other field.
     */
    public static String POSTED_ALL_JOBS = IPADDRESS + "position/myWork";

    public static String CHECK_COMMUNICATE_STATE = IPADDRESS + "user/chatAdd";

    public static String LOOK_OVER_CV = IPADDRESS + "user/seeStatus";

    public static String INTERVIEW_INVITE = IPADDRESS + "position/interviewAdd";

    public static String JURISDICTIONAL_NUM = IPADDRESS + "user/qxNum";

    public static String GET_USER_HEAD_AND_NICK = IPADDRESS + "user/headimgName";

    public static String REPORT_INFO = IPADDRESS + "user/reportAdd";

    /**
     * Resolves to the same URL as GET_AREA, because both append common/searchRegion; the two
     * fields must be edited together to stay equal.
     */
    public static String SEARCH_CITY = IPADDRESS + "common/searchRegion";

    public static String CV_SEARCH = IPADDRESS + "position/resumeSearch";

    public static String COLLECT_CV = IPADDRESS + "position/scWork";

    public static String CANCEL_COLLECT_CV = IPADDRESS + "position/delSc";

    public static String MY_RECRUIT_NUM = IPADDRESS + "position/resumeNum";

    public static String MY_SHARE_COUNT = IPADDRESS + "user/tjList";

    public static String MY_SHARE_INCOME = IPADDRESS + "user/shareMoneyyj";

    public static String MY_SHARE_MDC_INCOME = IPADDRESS + "user/shareMdcList";

    public static String JURISDICTIONAL_DETAIL = IPADDRESS + "user/logList";

    public static String INTERVIEW_INVITE_LIST = IPADDRESS + "position/interviewList";

    public static String INTERVIEW_INVITE_JOB = IPADDRESS + "position/userWorkList";

    public static String JOBS_SEARCH = IPADDRESS + "position/searchWork";

    /**
     * Same path as SEARCH_CITY, so both fields hold equal strings after initialisation.
     */
    public static String GET_AREA = IPADDRESS + "common/searchRegion";

    public static String COLLECT_CV_LIST = IPADDRESS + "position/scList";

    public static String MY_REWARD_JOB = IPADDRESS + "position/rewardWork";

    public static String MY_VALID_PACKAGE_LIST = IPADDRESS + "money/mySeries";

    public static String PACKAGE_LIST = IPADDRESS + "money/serieList";

    public static String PACKAGE_RECORD = IPADDRESS + "money/overSeries";

    public static String MY_MDC_LIST = IPADDRESS + "money/moneyList";

    public static String MY_SHARE_COUNT_AND_INCOME = IPADDRESS + "user/shareNum";

    public static String GET_MDC_CONFIG = IPADDRESS + "money/mdcConfig";

    public static String BUY_MDC = IPADDRESS + "money/buyMoney";

    /**
     * PAY_CHECK, WECHAT_PAY and ALI_PAY share the pay/ prefix, so they all follow any change of
     * the base path.
     */
    public static String PAY_CHECK = IPADDRESS + "pay/payStat";

    public static String WECHAT_PAY = IPADDRESS + "pay/wxpay";

    public static String ALI_PAY = IPADDRESS + "pay/zfbpay";

    public static String BUY_PACKAGE = IPADDRESS + "money/buySeries";

    public static String SELL_MDC = IPADDRESS + "money/sellMoney";

    public static String GET_SELL_MDC_LIST = IPADDRESS + "money/sellMoneyLog";

    public static String NEWS = IPADDRESS + "article/categorylist";

    public static String GET_OVER_MDC = IPADDRESS + "money/finishList";

    public static String MDC_CHANGE_CONFIG = IPADDRESS + "money/dhConfig";

    public static String MDC_CHANGE = IPADDRESS + "money/exchangeNum";

    public static String CV_RECOMMEND = IPADDRESS + "position/matchResume";

    public static String MY_REWARD_EMPLOY_JOB = IPADDRESS + "position/rewardList";

    public static String USER_RECOMMEND_REWARD_JOB = IPADDRESS + "position/userRewardList";

    public static String JOBS_INFO_LIST = IPADDRESS + "position/infoList";

    /**
     * UPLOAD_IMG and UPLOAD_IMGS differ only by the final s in upload/upload versus
     * upload/uploads, so they are easy to swap by mistake.
     */
    public static String UPLOAD_IMG = IPADDRESS + "upload/upload";

    public static String UPLOAD_IMGS = IPADDRESS + "upload/uploads";

    public static String FEED_BACK = IPADDRESS + "user/suggestAdd";

    public static String TAG_INTERVIEW_RESULT = IPADDRESS + "position/interviewStat";

    public static String NOTICE_LIST = IPADDRESS + "article/pushArticle";

    public static String CASH_OUT_CONFIG = IPADDRESS + "moneyapp/txConfig";

    public static String CASH_OUT = IPADDRESS + "moneyapp/applyTx";

    public static String CASH_OUT_DETAILS = IPADDRESS + "moneyapp/moneyappList";

    public static String CASH_DETAILS = IPADDRESS + "user/moneyyjLog";

    public static String MY_QR_CODE = IPADDRESS + "user/erweima";

    public static String MDC_INCOME_RECORD = IPADDRESS + "money/moneyLogLIst";

    public static String GET_CV_DETAILS = IPADDRESS + "position/resumeInfo";

    public static String FORGET_PASS_WORD = IPADDRESS + "common/getPassword";

    public static String ZOOM_LIST = IPADDRESS + "trend/trend_list";

    public static String POST_ZOOM = IPADDRESS + "trend/trendAdd";

    public static String CHECK_AREA_AGENT = IPADDRESS + "user/isService";

    public static String AREA_AGENT_APPLY = IPADDRESS + "user/agentAdd";

    public static String AGENT_CONFIG = IPADDRESS + "user/agentConfig";

    public static String APPLY_AGENT = IPADDRESS + "user/agentApply";

    public static String ZOOM_BG = IPADDRESS + "trend/uploadImg";

    public static String STAR_ZOOM = IPADDRESS + "trend/zan";

    public static String CANCEL_STAR_ZOOM = IPADDRESS + "trend/cancelZan";

    public static String DELETE_ZOOM = IPADDRESS + "trend/delTrend";

    public static String DELETE_IMG = IPADDRESS + "upload/delimg";

    public static String SUBMIT_ZOOM_DESC = IPADDRESS + "trend/userRemark";

    public static String DESC_AND_BG = IPADDRESS + "trend/getRemark";

    public static String EMPLOY_CV = IPADDRESS + "position/enrollUser";

    public static String STAT_TO_ME = IPADDRESS + "user/wantLists";

    public static String EMPLOY_CV_LIST = IPADDRESS + "position/enrollList";

    public static String RECIEVE_CV_LIST = IPADDRESS + "position/receivedResume";

    public static String HOT_SEARCH_LABEL = IPADDRESS + "common/hotList";

    public static String GET_HOME_BANNER = IPADDRESS + "ad/adList";

    public static String QR_CODE_SHARE_CONGIG = IPADDRESS + "user/shareConfig";

    /**
     * Equal to POSTED_ALL_JOBS; both fields append position/myWork.
     */
    public static String MY_POST_JOBS = IPADDRESS + "position/myWork";

    public static String GET_TRANSFER_INTO_USER = IPADDRESS + "user/checkUser";

    public static String TRANSFER_MDC = IPADDRESS + "money/zrMoney";

    public static String CLOSE_AND_OPEN_JOBS = IPADDRESS + "position/closeWork";

    public static String JOBS_DETAILS = IPADDRESS + "position/workInfo";

    public static String CANCEL_SELL = IPADDRESS + "money/revokeMoney";

    /**
     * Has no initializer and is not final, so it holds Java's default 0 until some code assigns
     * it; any comparison made before then compares against 0.
     */
    public static int SUCCESS;

    /**
     * The six token codes run consecutively from 1000001 to 1000006 and, like SUCCESS, are not
     * final, so any code can change them at run time.
     */
    public static int TOKEN_INVALID_1 = 1000001;

    public static int TOKEN_INVALID_2 = 1000002;

    public static int TOKEN_INVALID_3 = 1000003;

    public static int TOKEN_INVALID_4 = 1000004;

    public static int TOKEN_INVALID_5 = 1000005;

    public static int TOKEN_INVALID_6 = 1000006;
}
