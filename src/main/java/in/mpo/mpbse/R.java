package in.mpo.mpbse;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int zxing_framing_rect_height = 2130904201;
        public static final int zxing_framing_rect_width = 2130904202;
        public static final int zxing_possible_result_points = 2130904203;
        public static final int zxing_preview_scaling_strategy = 2130904204;
        public static final int zxing_result_view = 2130904205;
        public static final int zxing_scanner_layout = 2130904206;
        public static final int zxing_use_texture_view = 2130904207;
        public static final int zxing_viewfinder_laser = 2130904208;
        public static final int zxing_viewfinder_mask = 2130904209;
    }

    public static final class color {
        private color() {}

        public static final int Black = 2131034112;
        public static final int Red = 2131034113;
        public static final int black = 2131034147;
        public static final int body_bg = 2131034148;
        public static final int footerText = 2131034207;
        public static final int headBG = 2131034210;
        public static final int heading = 2131034211;
        public static final int iconShadow = 2131034214;
        public static final int lblHeading = 2131034215;
        public static final int light_gray = 2131034216;
        public static final int pageBG = 2131034873;
        public static final int purple_200 = 2131034882;
        public static final int purple_500 = 2131034883;
        public static final int purple_700 = 2131034884;
        public static final int teal_200 = 2131034897;
        public static final int teal_700 = 2131034898;
        public static final int white = 2131034901;
        public static final int zxing_custom_possible_result_points = 2131034902;
        public static final int zxing_custom_result_view = 2131034903;
        public static final int zxing_custom_viewfinder_laser = 2131034904;
        public static final int zxing_custom_viewfinder_mask = 2131034905;
        public static final int zxing_possible_result_points = 2131034906;
        public static final int zxing_result_view = 2131034907;
        public static final int zxing_status_text = 2131034908;
        public static final int zxing_transparent = 2131034909;
        public static final int zxing_viewfinder_laser = 2131034910;
        public static final int zxing_viewfinder_mask = 2131034911;
    }

    public static final class dimen {
        private dimen() {}

        public static final int activity_horizontal_margin = 2131099729;
        public static final int activity_vertical_margin = 2131099730;
        public static final int header_height = 2131099797;
        public static final int mid_font = 2131100233;
        public static final int small_font = 2131100447;
        public static final int top_heading = 2131100456;
        public static final int top_heading_small = 2131100457;
    }

    public static final class drawable {
        private drawable() {}

        public static final int admit_card = 2131165304;
        public static final int app_bg = 2131165305;
        public static final int back = 2131165308;
        public static final int bodybg = 2131165309;
        public static final int border = 2131165310;
        public static final int border_right_white = 2131165311;
        public static final int box_shadow = 2131165312;
        public static final int btn_search = 2131165321;
        public static final int button = 2131165322;
        public static final int button_orange = 2131165323;
        public static final int duplicate_doc = 2131165329;
        public static final int duplicate_doc_icon = 2131165330;
        public static final int edit_text = 2131165331;
        public static final int edittext = 2131165332;
        public static final int ft_bg = 2131165333;
        public static final int header_img = 2131165334;
        public static final int ic_launcher = 2131165345;
        public static final int ic_launcher_background = 2131165346;
        public static final int ic_launcher_foreground = 2131165347;
        public static final int ic_success = 2131165356;
        public static final int icon_admit_card = 2131165357;
        public static final int icon_home = 2131165358;
        public static final int icon_reciept = 2131165359;
        public static final int image_border = 2131165360;
        public static final int links_bg = 2131165362;
        public static final int mpbse_icon = 2131165384;
        public static final int mpo_logo_ft = 2131165385;
        public static final int name = 2131165423;
        public static final int reciept = 2131165438;
        public static final int result = 2131165439;
        public static final int result_bg = 2131165440;
        public static final int row_grid = 2131165441;
        public static final int row_heading = 2131165442;
        public static final int row_one = 2131165443;
        public static final int row_two = 2131165444;
        public static final int rs = 2131165445;
        public static final int rupee_icon = 2131165446;
        public static final int search_app = 2131165447;
        public static final int small_icon = 2131165448;
        public static final int topframe_bg = 2131165452;
        public static final int warning_box = 2131165453;
    }

    public static final class id {
        private id() {}

        public static final int Content = 2131230724;
        public static final int LinearLayout = 2131230726;
        public static final int LinearLayout1 = 2131230727;
        public static final int RelativeLayout1 = 2131230730;
        public static final int SubmitButton = 2131230736;
        public static final int action_settings = 2131230789;
        public static final int btnAdmitCard = 2131230814;
        public static final int btnBack = 2131230815;
        public static final int btnEnter = 2131230816;
        public static final int btnGetDtls = 2131230817;
        public static final int btnGetResult = 2131230818;
        public static final int btnHome = 2131230819;
        public static final int btnPayment = 2131230820;
        public static final int btnSubmit = 2131230821;
        public static final int btnVerifyRQ = 2131230822;
        public static final int centerCrop = 2131230826;
        public static final int chckBox = 2131230832;
        public static final int chckVerify = 2131230833;
        public static final int contentPanel = 2131230847;
        public static final int eChallanLogo = 2131230881;
        public static final int etAadharNo = 2131230895;
        public static final int etAddress = 2131230896;
        public static final int etAppName = 2131230897;
        public static final int etAppNo = 2131230898;
        public static final int etClassName = 2131230899;
        public static final int etColony = 2131230900;
        public static final int etDistrict = 2131230901;
        public static final int etEmailID = 2131230902;
        public static final int etEnrollNo = 2131230903;
        public static final int etExamResult = 2131230904;
        public static final int etGrandTotal = 2131230905;
        public static final int etHouseNo = 2131230906;
        public static final int etMailID = 2131230907;
        public static final int etMobileNo = 2131230908;
        public static final int etPhoneNo = 2131230909;
        public static final int etPortalAmt = 2131230910;
        public static final int etPostCode = 2131230911;
        public static final int etRollNo = 2131230912;
        public static final int etRollNumber = 2131230913;
        public static final int etServiceName = 2131230914;
        public static final int etState = 2131230915;
        public static final int etStudyType = 2131230916;
        public static final int etTotalAmt = 2131230917;
        public static final int etTransAmt = 2131230918;
        public static final int etTransID = 2131230919;
        public static final int etVillage = 2131230920;
        public static final int etpaidStatus = 2131230921;
        public static final int fitCenter = 2131230930;
        public static final int fitXY = 2131230934;
        public static final int footer = 2131230938;
        public static final int formCont = 2131230940;
        public static final int gridview = 2131230948;
        public static final int headPractical = 2131230951;
        public static final int headSubject = 2131230952;
        public static final int headTheory = 2131230953;
        public static final int headingDLDeatail = 2131230955;
        public static final int imgBtnHome = 2131230967;
        public static final int imgIcon = 2131230968;
        public static final int imgMPOLogo = 2131230969;
        public static final int imgProfile = 2131230970;
        public static final int imgRupee = 2131230971;
        public static final int imgRupee1 = 2131230972;
        public static final int imgRupee11 = 2131230973;
        public static final int item_image = 2131230979;
        public static final int item_text = 2131230980;
        public static final int lbluserName = 2131230986;
        public static final int linearL = 2131230993;
        public static final int llayAppName = 2131230996;
        public static final int llayChSerName = 2131230997;
        public static final int llaySerName = 2131230998;
        public static final int llayTransId = 2131230999;
        public static final int lnlExamRest = 2131231000;
        public static final int lnlInfo = 2131231001;
        public static final int lnlProfile = 2131231002;
        public static final int lnlResult = 2131231003;
        public static final int login_panel = 2131231004;
        public static final int lstSubject = 2131231005;
        public static final int message_tv = 2131231032;
        public static final int myWebView = 2131231066;
        public static final int relAddress = 2131231119;
        public static final int relBestMsg = 2131231120;
        public static final int relEdit = 2131231121;
        public static final int relEdit1 = 2131231122;
        public static final int relEdit2 = 2131231123;
        public static final int relExamResult = 2131231124;
        public static final int relNote = 2131231125;
        public static final int relRemarkMsg = 2131231126;
        public static final int relResult = 2131231127;
        public static final int row = 2131231135;
        public static final int rowOne = 2131231136;
        public static final int rtCentCode = 2131231138;
        public static final int rtDOB = 2131231139;
        public static final int rtEduRes = 2131231140;
        public static final int rtEnRoll = 2131231141;
        public static final int rtFName = 2131231142;
        public static final int rtMotherName = 2131231143;
        public static final int rtName = 2131231144;
        public static final int rtRegPvt = 2131231145;
        public static final int rtSchCode = 2131231146;
        public static final int screenshot = 2131231152;
        public static final int spnClass = 2131231186;
        public static final int spnDocType = 2131231187;
        public static final int spnExamType = 2131231188;
        public static final int spnPassYear = 2131231189;
        public static final int tableRow1 = 2131231208;
        public static final int tableRow11 = 2131231209;
        public static final int tableRow123 = 2131231210;
        public static final int tableRow2 = 2131231211;
        public static final int tableRow3 = 2131231212;
        public static final int tableRow4 = 2131231213;
        public static final int tableRow5 = 2131231214;
        public static final int tableRow6 = 2131231215;
        public static final int tableRow7 = 2131231216;
        public static final int tableRow8 = 2131231217;
        public static final int tableRow9 = 2131231218;
        public static final int tblAddSubj = 2131231232;
        public static final int tblExamRes = 2131231233;
        public static final int tblExamResult = 2131231234;
        public static final int tblHeading = 2131231235;
        public static final int tblRes = 2131231236;
        public static final int tblRow1 = 2131231237;
        public static final int tblRow2 = 2131231238;
        public static final int tblRow3 = 2131231239;
        public static final int tblRow4 = 2131231240;
        public static final int tblRow5 = 2131231241;
        public static final int tblSubj12 = 2131231242;
        public static final int tblrRowMarks = 2131231243;
        public static final int tvAmtVal = 2131231279;
        public static final int tvAppName = 2131231280;
        public static final int tvAppNameVal = 2131231281;
        public static final int tvChSerName = 2131231282;
        public static final int tvChSerNameVal = 2131231283;
        public static final int tvSerName = 2131231284;
        public static final int tvSerNameVal = 2131231285;
        public static final int tvStatusVal = 2131231286;
        public static final int tvTransId = 2131231287;
        public static final int tvTransIdVal = 2131231288;
        public static final int tvdate = 2131231289;
        public static final int txt2 = 2131231290;
        public static final int txt21 = 2131231291;
        public static final int txt3 = 2131231292;
        public static final int txt4 = 2131231293;
        public static final int txt41 = 2131231294;
        public static final int txt5 = 2131231295;
        public static final int txt51 = 2131231296;
        public static final int txt6 = 2131231297;
        public static final int txt7 = 2131231298;
        public static final int txt8 = 2131231299;
        public static final int txt9 = 2131231300;
        public static final int txtAppName = 2131231301;
        public static final int txtAppNo = 2131231302;
        public static final int txtBQ1 = 2131231303;
        public static final int txtBQ2 = 2131231304;
        public static final int txtBQ3 = 2131231305;
        public static final int txtBQ4 = 2131231306;
        public static final int txtBQ5 = 2131231307;
        public static final int txtBQ6 = 2131231308;
        public static final int txtBestFive = 2131231309;
        public static final int txtBestMSG = 2131231310;
        public static final int txtC = 2131231311;
        public static final int txtC1 = 2131231312;
        public static final int txtC11 = 2131231313;
        public static final int txtCentCode = 2131231314;
        public static final int txtClass = 2131231315;
        public static final int txtCode = 2131231316;
        public static final int txtDOB = 2131231317;
        public static final int txtEduRes = 2131231318;
        public static final int txtEnRoll = 2131231319;
        public static final int txtEnrollNo = 2131231320;
        public static final int txtEnvMrk = 2131231321;
        public static final int txtExamResult = 2131231322;
        public static final int txtFatherName = 2131231323;
        public static final int txtGrandTotal = 2131231324;
        public static final int txtHeading = 2131231325;
        public static final int txtMessage = 2131231326;
        public static final int txtMotherName = 2131231327;
        public static final int txtNCCMrk = 2131231328;
        public static final int txtName = 2131231329;
        public static final int txtName1 = 2131231330;
        public static final int txtNoResult = 2131231331;
        public static final int txtNote = 2131231332;
        public static final int txtNoteID = 2131231333;
        public static final int txtNoteMSG = 2131231334;
        public static final int txtPTMarks1 = 2131231335;
        public static final int txtPTMarks2 = 2131231336;
        public static final int txtPTMarks3 = 2131231337;
        public static final int txtPTMarks4 = 2131231338;
        public static final int txtPTMarks5 = 2131231339;
        public static final int txtPTMarks6 = 2131231340;
        public static final int txtPTMarks7 = 2131231341;
        public static final int txtRegPvt = 2131231342;
        public static final int txtRemarkMSG = 2131231343;
        public static final int txtResponseMSG = 2131231344;
        public static final int txtResult = 2131231345;
        public static final int txtResultHeading = 2131231346;
        public static final int txtRollNo = 2131231347;
        public static final int txtSchCode = 2131231348;
        public static final int txtServiceName = 2131231349;
        public static final int txtSportMrk = 2131231350;
        public static final int txtStHeading = 2131231351;
        public static final int txtStudyType = 2131231352;
        public static final int txtSubName1 = 2131231353;
        public static final int txtSubName2 = 2131231354;
        public static final int txtSubName3 = 2131231355;
        public static final int txtSubName4 = 2131231356;
        public static final int txtSubName5 = 2131231357;
        public static final int txtSubName6 = 2131231358;
        public static final int txtSubName7 = 2131231359;
        public static final int txtTHMarks1 = 2131231360;
        public static final int txtTHMarks2 = 2131231361;
        public static final int txtTHMarks3 = 2131231362;
        public static final int txtTHMarks4 = 2131231363;
        public static final int txtTHMarks5 = 2131231364;
        public static final int txtTHMarks6 = 2131231365;
        public static final int txtTHMarks7 = 2131231366;
        public static final int txtTotalAmt = 2131231367;
        public static final int txtTotalMarks1 = 2131231368;
        public static final int txtTotalMarks2 = 2131231369;
        public static final int txtTotalMarks3 = 2131231370;
        public static final int txtTotalMarks4 = 2131231371;
        public static final int txtTotalMarks5 = 2131231372;
        public static final int txtTotalMarks6 = 2131231373;
        public static final int txtTotalMarks7 = 2131231374;
        public static final int txtTranAmt = 2131231375;
        public static final int txtTransAmt = 2131231376;
        public static final int txtTransID = 2131231377;
        public static final int txthead = 2131231378;
        public static final int txtpaidStatus = 2131231379;
        public static final int usertitle_tv = 2131231385;
        public static final int viewResult = 2131231386;
        public static final int webView1 = 2131231394;
        public static final int zxing_back_button = 2131231400;
        public static final int zxing_camera_error = 2131231401;
        public static final int zxing_decode = 2131231402;
        public static final int zxing_decode_failed = 2131231403;
        public static final int zxing_decode_succeeded = 2131231404;
        public static final int zxing_possible_result_points = 2131231405;
        public static final int zxing_prewiew_size_ready = 2131231406;
    }

    public static final class layout {
        private layout() {}

        public static final int acctivity_payment_initiate = 2131427356;
        public static final int acctivity_payment_request = 2131427357;
        public static final int acctivity_payment_response = 2131427358;
        public static final int activity_document_validator_qr = 2131427359;
        public static final int activity_exam_center_change = 2131427360;
        public static final int activity_gcmhome = 2131427361;
        public static final int activity_home = 2131427362;
        public static final int activity_links = 2131427363;
        public static final int activity_main = 2131427364;
        public static final int activity_marksheet_result = 2131427365;
        public static final int activity_marksheet_result_ = 2131427366;
        public static final int activity_payment = 2131427367;
        public static final int activity_payment_response = 2131427368;
        public static final int activity_review_payment = 2131427369;
        public static final int college_grid = 2131427370;
        public static final int drop_shadow = 2131427387;
        public static final int gridview_line = 2131427388;
        public static final int marksheet_list = 2131427396;
        public static final int mpbse_admit_card = 2131427411;
        public static final int mpbse_check_box = 2131427412;
        public static final int mpbse_duplicate_reqst = 2131427413;
        public static final int mpbse_retotal = 2131427414;
        public static final int mpbse_submit_duplicate_reqst = 2131427415;
        public static final int row_grid = 2131427454;
    }

    public static final class menu {
        private menu() {}

        public static final int main = 2131558400;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int ic_launcher = 2131623936;
        public static final int ic_launcher_round = 2131623937;
    }

    public static final class string {
        private string() {}

        public static final int PayStatus = 2131755008;
        public static final int action_settings = 2131755036;
        public static final int app_name = 2131755038;
        public static final int applicationName = 2131755040;
        public static final int btnAdmitCard = 2131755047;
        public static final int btnBack = 2131755048;
        public static final int btnGetDtls = 2131755049;
        public static final int btnHome = 2131755050;
        public static final int btnPayNow = 2131755051;
        public static final int btnPayment = 2131755052;
        public static final int btnSubmit = 2131755053;
        public static final int btnVerify = 2131755054;
        public static final int documentValidator = 2131755066;
        public static final int footerName = 2131755072;
        public static final int lblAdmitCard = 2131755076;
        public static final int lblAgree = 2131755077;
        public static final int lblContinue = 2131755078;
        public static final int lblDupReqst = 2131755079;
        public static final int lblEnter = 2131755080;
        public static final int lblKnowYourResult = 2131755081;
        public static final int lblLinks = 2131755082;
        public static final int lblMsgPay = 2131755083;
        public static final int lblPaymentVer = 2131755084;
        public static final int lblResultABR = 2131755085;
        public static final int lblSubDupReqst = 2131755086;
        public static final int logoDesc = 2131755087;
        public static final int mpbse = 2131755126;
        public static final int pushmessagetitle = 2131755194;
        public static final int search = 2131755195;
        public static final int serviceName = 2131755200;
        public static final int txtAppNo = 2131755204;
        public static final int txtApplicationName = 2131755205;
        public static final int txtApplicationNo = 2131755206;
        public static final int txtComplaint = 2131755207;
        public static final int txtMobileNo = 2131755208;
        public static final int txtName = 2131755209;
        public static final int txtRollNo = 2131755210;
        public static final int txtServiceName = 2131755211;
        public static final int zxing_app_name = 2131755212;
        public static final int zxing_button_ok = 2131755213;
        public static final int zxing_msg_camera_framework_bug = 2131755214;
        public static final int zxing_msg_default_status = 2131755215;
    }

    public static final class style {
        private style() {}

        public static final int AppBaseTheme = 2131820555;
        public static final int AppTheme = 2131820556;
        public static final int MyTheme = 2131820856;
        public static final int Theme_MPBSE = 2131821098;
        public static final int buttonOrange = 2131821674;
        public static final int customSpinerStyle = 2131821675;
        public static final int zxing_CaptureTheme = 2131821676;
    }

    public static final class styleable {
        private styleable() {}

        public static final int zxing_camera_preview_zxing_framing_rect_height = 0;
        public static final int zxing_camera_preview_zxing_framing_rect_width = 1;
        public static final int zxing_camera_preview_zxing_preview_scaling_strategy = 2;
        public static final int zxing_camera_preview_zxing_use_texture_view = 3;
        public static final int zxing_finder_zxing_possible_result_points = 0;
        public static final int zxing_finder_zxing_result_view = 1;
        public static final int zxing_finder_zxing_viewfinder_laser = 2;
        public static final int zxing_finder_zxing_viewfinder_mask = 3;
        public static final int zxing_view_zxing_scanner_layout = 0;

        public static final int[] zxing_camera_preview = {
            2130904201, 2130904202, 2130904204, 2130904207
        };
        public static final int[] zxing_finder = {
            2130904203, 2130904205, 2130904208, 2130904209
        };
        public static final int[] zxing_view = {
            2130904206
        };
    }

    public static final class xml {
        private xml() {}

        public static final int backup_rules = 2131951616;
        public static final int data_extraction_rules = 2131951617;
        public static final int provider_paths = 2131951618;
    }
}
