package com.pelvotec.android.dev;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static final int activity_enter = 2130968588;

    public static final int activity_exit = 2130968589;

    public static final int fade_in = 2130968606;

    public static final int left_to_right = 2130968608;

    public static final int right_to_left = 2130968624;
  }

  public static final class array {
    private array() {}

    public static final int booking_statuses = 2130903040;

    public static final int member_statuses = 2130903041;

    public static final int member_types = 2130903042;
  }

  public static final class color {
    private color() {}

    public static final int black = 2131099681;

    public static final int colorAccent = 2131099694;

    public static final int colorDarkGray = 2131099695;

    public static final int colorPrimary = 2131099696;

    public static final int colorPrimaryDark = 2131099697;

    public static final int colorPrimaryDarkTransparent = 2131099698;

    public static final int colorPrimaryDarks = 2131099699;

    public static final int colorPrimaryLight = 2131099700;

    public static final int divider = 2131099743;

    public static final int imageBackground = 2131099750;

    public static final int textColorBlue = 2131100426;

    public static final int textColorGray = 2131100427;

    public static final int textColorGreen = 2131100428;

    public static final int textColorLight = 2131100429;

    public static final int textColorRed = 2131100430;

    public static final int textColorTooGray = 2131100431;

    public static final int white = 2131100463;
  }

  public static final class dimen {
    private dimen() {}

    public static final int activity_title_size = 2131165265;

    public static final int standard_margin_padding = 2131165985;

    public static final int text_big_size = 2131165990;

    public static final int text_normal_size = 2131165991;

    public static final int text_small_size = 2131165992;
  }

  public static final class drawable {
    private drawable() {}

    public static final int add = 2131230839;

    public static final int arrow = 2131230840;

    public static final int barcode_scanner = 2131230843;

    public static final int catalog = 2131230854;

    public static final int checi_out = 2131230855;

    public static final int check_in = 2131230856;

    public static final int check_out = 2131230857;

    public static final int circulation = 2131230858;

    public static final int gradient_dashboard_back = 2131230864;

    public static final int ibarcode_scanner = 2131230865;

    public static final int ic_add_black_24dp = 2131230866;

    public static final int ic_autorenew_black_24dp = 2131230869;

    public static final int ic_book_placeholder = 2131230870;

    public static final int ic_camera_alt_black_24dp = 2131230871;

    public static final int ic_chevron_left_black_24dp = 2131230872;

    public static final int ic_chevron_right_black_24dp = 2131230873;

    public static final int ic_menu_black_24dp = 2131230881;

    public static final int ic_more_vert_black_24dp = 2131230882;

    public static final int ic_people_outline_black_24dp = 2131230887;

    public static final int ic_photo_camera_black_24dp = 2131230888;

    public static final int ic_profile_placeholder = 2131230889;

    public static final int ic_refresh_black_24dp = 2131230890;

    public static final int ic_reorder_black_24dp = 2131230891;

    public static final int ic_repeat_black_24dp = 2131230892;

    public static final int ic_search_black_24dp = 2131230894;

    public static final int ic_settings_black_24dp = 2131230895;

    public static final int ic_share_black_24dp = 2131230896;

    public static final int librarica_back = 2131230897;

    public static final int pelvotec = 2131230898;

    public static final int pelvotec_app_icon_1024x1024 = 2131230899;

    public static final int pelvotec_background = 2131230900;

    public static final int pelvotec_transparent = 2131230901;

    public static final int library_dummy = 2131230902;

    public static final int logout = 2131230903;

    public static final int member = 2131230925;

    public static final int menu = 2131230926;

    public static final int refresh = 2131230978;

    public static final int round_edittext = 2131230979;

    public static final int smart_add = 2131230980;

    public static final int splash = 2131230981;

    public static final int update = 2131231004;

    public static final int white_next_icon = 2131231005;
  }

  public static final class id {
    private id() {}

    public static final int activity_attachment = 2131296330;

    public static final int body = 2131296356;

    public static final int btnAddCirculation = 2131296362;

    public static final int btnAddMember = 2131296363;

    public static final int btnCatalog = 2131296364;

    public static final int btnCheckIn = 2131296365;

    public static final int btnCheckOut = 2131296366;

    public static final int btnCirculations = 2131296367;

    public static final int btnEditMember = 2131296368;

    public static final int btnLogin = 2131296369;

    public static final int btnMembers = 2131296370;

    public static final int btnRefresh = 2131296371;

    public static final int btnScan = 2131296372;

    public static final int btnSmartAdd = 2131296373;

    public static final int btnSubmit = 2131296374;

    public static final int btnUpload = 2131296375;

    public static final int chart = 2131296390;

    public static final int contextMenuCheckIn = 2131296407;

    public static final int contextMenuCheckInEdit = 2131296408;

    public static final int contextMenuDelete = 2131296409;

    public static final int contextMenuEdit = 2131296410;

    public static final int edtAccession = 2131296458;

    public static final int edtAddress = 2131296459;

    public static final int edtBinding = 2131296460;

    public static final int edtCondition = 2131296461;

    public static final int edtCopyNo = 2131296462;

    public static final int edtEdition = 2131296463;

    public static final int edtEmail = 2131296464;

    public static final int edtEmailAddress = 2131296465;

    public static final int edtIncludingMaterials = 2131296466;

    public static final int edtIsbnCode = 2131296467;

    public static final int edtLocation = 2131296468;

    public static final int edtLoginId = 2131296469;

    public static final int edtMemberNo = 2131296470;

    public static final int edtName = 2131296471;

    public static final int edtPassword = 2131296472;

    public static final int edtPhone = 2131296473;

    public static final int edtPrice = 2131296474;

    public static final int edtReMarks = 2131296475;

    public static final int edtRemark = 2131296476;

    public static final int edtSearch = 2131296477;

    public static final int edtSlug = 2131296478;

    public static final int imgAddCopy = 2131296532;

    public static final int imgBook = 2131296533;

    public static final int imgBookTitle = 2131296534;

    public static final int imgCategorySearch = 2131296535;

    public static final int imgContextMenu = 2131296536;

    public static final int imgIsbnCamera = 2131296537;

    public static final int imgLibraryLogo = 2131296538;

    public static final int imgMemberCamera = 2131296539;

    public static final int imgOption = 2131296540;

    public static final int imgSelectLibrary = 2131296541;

    public static final int imgTogglePassword = 2131296542;

    public static final int imgUserPhoto = 2131296543;

    public static final int layoutBookList = 2131296557;

    public static final int layoutCirculations = 2131296558;

    public static final int layoutEmptyView = 2131296559;

    public static final int layoutLogin = 2131296560;

    public static final int layoutMembers = 2131296561;

    public static final int root_layout = 2131296712;

    public static final int rvAuthors = 2131296717;

    public static final int rvBookList = 2131296718;

    public static final int rvBookingList = 2131296719;

    public static final int rvCategoryList = 2131296720;

    public static final int rvCopies = 2131296721;

    public static final int rvMediaBookings = 2131296722;

    public static final int rvMembersList = 2131296723;

    public static final int rvUserLibraryList = 2131296724;

    public static final int search = 2131296736;

    public static final int searchCatalog = 2131296737;

    public static final int spinnerBranchList = 2131296771;

    public static final int spinnerStatus = 2131296772;

    public static final int spinnerType = 2131296773;

    public static final int switchActive = 2131296799;

    public static final int switchAllowLogin = 2131296800;

    public static final int switchEnableCirculation = 2131296801;

    public static final int switchPubishOnline = 2131296802;

    public static final int switchPublish = 2131296803;

    public static final int switchRebokeAccess = 2131296804;

    public static final int switchRebokeAccessControl = 2131296805;

    public static final int switchRebokeAccessHints = 2131296806;

    public static final int switchRevokeAccessBorder = 2131296807;

    public static final int tabLayoutCurculations = 2131296809;

    public static final int textView = 2131296831;

    public static final int textView2 = 2131296832;

    public static final int textViewBookName = 2131296833;

    public static final int toolbar = 2131296851;

    public static final int txtAccessionNo = 2131296865;

    public static final int txtActivityTitle = 2131296866;

    public static final int txtAdd = 2131296867;

    public static final int txtAddress = 2131296868;

    public static final int txtAuthorName = 2131296869;

    public static final int txtBalance = 2131296870;

    public static final int txtBookName = 2131296871;

    public static final int txtBookingCount = 2131296872;

    public static final int txtBookingDate = 2131296873;

    public static final int txtBookingQuota = 2131296874;

    public static final int txtBookingStatus = 2131296875;

    public static final int txtBranchName = 2131296876;

    public static final int txtCallNo = 2131296877;

    public static final int txtCancel = 2131296878;

    public static final int txtCategory = 2131296879;

    public static final int txtContactUs = 2131296880;

    public static final int txtCopy = 2131296881;

    public static final int txtDate = 2131296882;

    public static final int txtDates = 2131296883;

    public static final int txtDetailActivityTitle = 2131296884;

    public static final int txtEmail = 2131296885;

    public static final int txtEmptyState = 2131296886;

    public static final int txtEmptyView = 2131296887;

    public static final int txtForgotPassword = 2131296888;

    public static final int txtFormActivityTitle = 2131296889;

    public static final int txtISBNCode = 2131296890;

    public static final int txtIsLoginAllowed = 2131296891;

    public static final int txtIsbn = 2131296892;

    public static final int txtIsbn13 = 2131296893;

    public static final int txtIsbns = 2131296894;

    public static final int txtIssn = 2131296895;

    public static final int txtLibrary = 2131296896;

    public static final int txtLibraryName = 2131296897;

    public static final int txtLibraryStatus = 2131296898;

    public static final int txtLibraryUrl = 2131296899;

    public static final int txtLogout = 2131296900;

    public static final int txtMediaId = 2131296901;

    public static final int txtMemberName = 2131296902;

    public static final int txtMemberNo = 2131296903;

    public static final int txtMemberType = 2131296904;

    public static final int txtMenu = 2131296905;

    public static final int txtNoCopy = 2131296906;

    public static final int txtPhone = 2131296907;

    public static final int txtPrivacy = 2131296908;

    public static final int txtProfile = 2131296909;

    public static final int txtProfileName = 2131296910;

    public static final int txtPublisher = 2131296911;

    public static final int txtRemark = 2131296912;

    public static final int txtRetake = 2131296913;

    public static final int txtReturnDate = 2131296914;

    public static final int txtSave = 2131296915;

    public static final int txtScan = 2131296916;

    public static final int txtScanAnother = 2131296917;

    public static final int txtSearchCatalog = 2131296918;

    public static final int txtSeries = 2131296919;

    public static final int txtSeris = 2131296920;

    public static final int txtShowDetails = 2131296921;

    public static final int txtSmartAdd = 2131296922;

    public static final int txtStatus = 2131296923;

    public static final int txtSubject = 2131296924;

    public static final int txtTags = 2131296925;

    public static final int txtTerms = 2131296926;

    public static final int txtText = 2131296927;

    public static final int txtTotalCopies = 2131296928;

    public static final int txtTotalTitles = 2131296929;

    public static final int txtType = 2131296930;

    public static final int txtUserEmail = 2131296931;

    public static final int txtVolume = 2131296932;

    public static final int wvView = 2131296962;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_add_book = 2131492892;

    public static final int activity_add_member = 2131492893;

    public static final int activity_add_new_category = 2131492894;

    public static final int activity_all_books = 2131492895;

    public static final int activity_base = 2131492896;

    public static final int activity_book_details = 2131492897;

    public static final int activity_category_list = 2131492898;

    public static final int activity_check_in = 2131492899;

    public static final int activity_check_out = 2131492900;

    public static final int activity_circulations = 2131492901;

    public static final int activity_dash_board = 2131492902;

    public static final int activity_edit_circulation = 2131492903;

    public static final int activity_forgot_password = 2131492904;

    public static final int activity_log_in = 2131492905;

    public static final int activity_manual_add_media = 2131492906;

    public static final int activity_media_details = 2131492907;

    public static final int activity_member_detail = 2131492908;

    public static final int activity_members = 2131492909;

    public static final int activity_menu = 2131492910;

    public static final int activity_profile = 2131492911;

    public static final int activity_scan_isbn_acivity = 2131492912;

    public static final int activity_select_library = 2131492913;

    public static final int activity_smart_add = 2131492914;

    public static final int activity_splash = 2131492915;

    public static final int activity_web = 2131492916;

    public static final int dialog_after_scan = 2131492934;

    public static final int dialog_media_exist = 2131492935;

    public static final int item_author_list = 2131492938;

    public static final int item_book_list = 2131492939;

    public static final int item_category = 2131492940;

    public static final int item_copies_list = 2131492941;

    public static final int item_media_booking_extended_list = 2131492942;

    public static final int item_media_booking_list = 2131492943;

    public static final int item_member_list = 2131492944;

    public static final int item_select_library = 2131492945;

    public static final int spinner_item = 2131493031;

    public static final int view_loading_dialog = 2131493040;
  }

  public static final class menu {
    private menu() {}

    public static final int circulation_context_menu = 2131623936;

    public static final int circulation_context_menu_checkin = 2131623937;

    public static final int menu_category = 2131623938;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 2131689472;

    public static final int ic_launcher_pelvotec = 2131689473;

    public static final int ic_launcher_round = 2131689474;
  }

  public static final class string {
    private string() {}

    public static final int Booking_date = 2131886080;

    public static final int Check_out = 2131886081;

    public static final int Edit_booking = 2131886082;

    public static final int Issued = 2131886083;

    public static final int Overdue = 2131886084;

    public static final int Requests = 2131886085;

    public static final int Search_Catalog = 2131886086;

    public static final int Search_bookings = 2131886087;

    public static final int Search_members = 2131886088;

    public static final int Settings = 2131886089;

    public static final int accession = 2131886117;

    public static final int accession_no = 2131886118;

    public static final int active = 2131886119;

    public static final int add_copy = 2131886120;

    public static final int added_success = 2131886121;

    public static final int address = 2131886122;

    public static final int allow_login = 2131886123;

    public static final int and = 2131886124;

    public static final int app_label = 2131886126;

    public static final int app_name = 2131886127;

    public static final int author_editor_illustrator = 2131886129;

    public static final int auto = 2131886130;

    public static final int balance = 2131886131;

    public static final int binding = 2131886132;

    public static final int booking_quota = 2131886133;

    public static final int branch = 2131886140;

    public static final int by_continuing_you_agree_to_our = 2131886145;

    public static final int call_no = 2131886146;

    public static final int cancel = 2131886147;

    public static final int catalog = 2131886148;

    public static final int category = 2131886149;

    public static final int category_name = 2131886150;

    public static final int check_in = 2131886154;

    public static final int circulations = 2131886155;

    public static final int com_google_firebase_crashlytics_mapping_file_id = 2131886157;

    public static final int condition = 2131886159;

    public static final int contact_us = 2131886160;

    public static final int copies = 2131886161;

    public static final int copy_no = 2131886163;

    public static final int current_version_of_pelvotec_app_is_for_library_staff_only_we_are_working_hard_to_bring_functionality_for_library_members_soon = 2131886164;

    public static final int default_web_client_id = 2131886165;

    public static final int delete = 2131886166;

    public static final int detail = 2131886167;

    public static final int edit = 2131886168;

    public static final int edition = 2131886169;

    public static final int email = 2131886170;

    public static final int email1 = 2131886171;

    public static final int enable_circulation = 2131886172;

    public static final int error_form_incorrect_information = 2131886174;

    public static final int firebase_database_url = 2131886180;

    public static final int forgot_pass = 2131886181;

    public static final int forgot_password = 2131886182;

    public static final int gcm_defaultSenderId = 2131886183;

    public static final int google_api_key = 2131886184;

    public static final int google_app_id = 2131886185;

    public static final int google_crash_reporting_api_key = 2131886186;

    public static final int google_storage_bucket = 2131886187;

    public static final int incl_materials = 2131886190;

    public static final int including_materials = 2131886191;

    public static final int internal_server_error = 2131886192;

    public static final int invalid_login_message = 2131886193;

    public static final int isbn = 2131886194;

    public static final int isbn_13 = 2131886195;

    public static final int issn = 2131886196;

    public static final int library = 2131886198;

    public static final int location = 2131886199;

    public static final int log_in = 2131886200;

    public static final int login_id = 2131886201;

    public static final int logout = 2131886202;

    public static final int media_already_exists = 2131886241;

    public static final int media_id = 2131886242;

    public static final int member = 2131886243;

    public static final int member_no = 2131886244;

    public static final int members = 2131886245;

    public static final int menu = 2131886246;

    public static final int name = 2131886309;

    public static final int new_category = 2131886310;

    public static final int no_internet = 2131886311;

    public static final int no_result_found = 2131886312;

    public static final int oops_you_are_part_of_any_library_as_staff = 2131886314;

    public static final int optional = 2131886315;

    public static final int password = 2131886316;

    public static final int phone = 2131886322;

    public static final int pick_image_intent_text = 2131886323;

    public static final int pric = 2131886325;

    public static final int privacy_policy = 2131886326;

    public static final int profile = 2131886327;

    public static final int project_id = 2131886328;

    public static final int publish = 2131886329;

    public static final int publish_online = 2131886330;

    public static final int publisher = 2131886331;

    public static final int quick_check_in = 2131886332;

    public static final int quick_check_out = 2131886333;

    public static final int refresh = 2131886334;

    public static final int remark = 2131886335;

    public static final int remarks = 2131886336;

    public static final int retake = 2131886337;

    public static final int return_date = 2131886338;

    public static final int revoke_access = 2131886339;

    public static final int save = 2131886340;

    public static final int scan_another = 2131886341;

    public static final int scan_barcode = 2131886342;

    public static final int search_catalog = 2131886343;

    public static final int search_category = 2131886344;

    public static final int search_hint = 2131886345;

    public static final int select_branch = 2131886350;

    public static final int select_library = 2131886351;

    public static final int series = 2131886352;

    public static final int setting = 2131886353;

    public static final int show_details = 2131886354;

    public static final int slug = 2131886357;

    public static final int smart_add = 2131886358;

    public static final int status = 2131886359;

    public static final int subject = 2131886361;

    public static final int submit = 2131886362;

    public static final int switch_allow_login_text = 2131886364;

    public static final int switch_revoke_access_text = 2131886365;

    public static final int tags = 2131886366;

    public static final int terms = 2131886370;

    public static final int type = 2131886371;

    public static final int udate_success = 2131886380;

    public static final int upload = 2131886381;

    public static final int volume = 2131886384;
  }

  public static final class style {
    private style() {}

    public static final int AppAlertDialogTheme = 2131951627;

    public static final int AppDialogButtonStyle = 2131951628;

    public static final int AppTabLayout = 2131951629;

    public static final int AppTheme = 2131951630;

    public static final int AppTheme_NoActionBar = 2131951631;

    public static final int AppTheme_PopupOverlay = 2131951632;

    public static final int DialogTheme = 2131951914;

    public static final int PopupMenu = 2131951949;

    public static final int RobotoActionBarStyle = 2131951981;

    public static final int RobotoButtonStyle = 2131951982;

    public static final int RobotoCheckBoxStyle = 2131951983;

    public static final int RobotoTabStyle = 2131951984;

    public static final int RobotoTextViewStyle = 2131951985;

    public static final int SplashTheme = 2131952065;

    public static final int TabTextFont = 2131952066;

    public static final int TextlayoutHint = 2131952192;
  }

  public static final class xml {
    private xml() {}

    public static final int file_paths = 2132082688;

    public static final int network_security_config = 2132082690;

    public static final int searchable = 2132082691;
  }
}
