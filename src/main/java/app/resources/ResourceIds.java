/*
 * Defines 620 named int constants whose values run without a gap from 2131361792 to 2131362411,
 * each one larger than the one before it. The fields appear, and take their numbers, in the order
 * their names sort by character code, which is the order String.compareTo gives. Under that order
 * uppercase names come first, and an underscore sorts after capital letters and digits but before
 * lowercase letters. No code here reads or combines the values. Each is a compile-time constant,
 * so the Java compiler copies the number into every class that uses it rather than looking it up
 * at run time. Because no two fields share a value, any of them can stand beside any other as a
 * switch case label or map key without a clash.
 */
package app.resources;

/**
 * All members are static final ints, so they are read through the class name. For example,
 * ResourceIds.title gives 2131362337, which is 545 past the first value. The final modifier on the
 * class stops any subclass from being declared under this type. Some names differ only in letter
 * case, such as ADD and add or SCREEN and screen. Java treats each such pair as two separate
 * fields with separate numbers.
 */
public final class ResourceIds {
  /**
   * This is the first and smallest value of the run. Each later field equals this number plus its
   * zero-based position in the file. So SHIFT, the eighth field, holds 2131361792 + 7 =
   * 2131361799, and any value can be checked against its neighbours by that rule.
   */
  public static final int ADD = 2131361792;

  /**
   * ALT follows ADD because 'D' sorts before 'L'. The uppercase names take the lowest twelve
   * values, 2131361792 to 2131361803, because every capital letter has a smaller character code
   * than any lowercase letter.
   */
  public static final int ALT = 2131361793;

  public static final int CTRL = 2131361794;

  public static final int FUNCTION = 2131361795;

  public static final int META = 2131361796;

  /**
   * MULTIPLY here and multiply further down hold 2131361797 and 2131362143. A switch that reacts
   * to both needs a separate case label for each, because the two numbers never match.
   */
  public static final int MULTIPLY = 2131361797;

  /**
   * Its lowercase twin screen holds 2131362230, which is 432 higher. A test against SCREEN
   * therefore says nothing about screen.
   */
  public static final int SCREEN = 2131361798;

  public static final int SHIFT = 2131361799;

  /**
   * The three SRC_ names sort as SRC_ATOP, SRC_IN, SRC_OVER by the letter after the underscore,
   * giving 2131361800, 2131361801 and 2131361802. Their lowercase counterparts sit exactly 485
   * higher each.
   */
  public static final int SRC_ATOP = 2131361800;

  public static final int SRC_IN = 2131361801;

  public static final int SRC_OVER = 2131361802;

  /**
   * SYM is the last uppercase name, at 2131361792 + 11. Adding an uppercase name that sorts after
   * SYM, while keeping the run gapless and ordered, would move every lowercase value up by one.
   */
  public static final int SYM = 2131361803;

  /**
   * about_us is the first lowercase name, at position 12, so its value is 2131361792 + 12 =
   * 2131361804.
   */
  public static final int about_us = 2131361804;

  public static final int accessibility_action_clickable_span = 2131361805;

  /**
   * The numbered suffixes sort as text, not as numbers. Adding n to the value of _0 therefore does
   * not give _n: for example, 2131361806 + 2 = 2131361808, which is _10. Code that turns an index
   * into one of these constants has to pick each field by its name.
   */
  public static final int accessibility_custom_action_0 = 2131361806;

  /**
   * _1 is followed by _10 through _19, not by _2. A name that is a prefix of another sorts first,
   * and after that '1' sorts before '2'.
   */
  public static final int accessibility_custom_action_1 = 2131361807;

  public static final int accessibility_custom_action_10 = 2131361808;

  public static final int accessibility_custom_action_11 = 2131361809;

  public static final int accessibility_custom_action_12 = 2131361810;

  public static final int accessibility_custom_action_13 = 2131361811;

  public static final int accessibility_custom_action_14 = 2131361812;

  public static final int accessibility_custom_action_15 = 2131361813;

  public static final int accessibility_custom_action_16 = 2131361814;

  public static final int accessibility_custom_action_17 = 2131361815;

  public static final int accessibility_custom_action_18 = 2131361816;

  public static final int accessibility_custom_action_19 = 2131361817;

  /**
   * _2 holds 2131361818, directly after _19 at 2131361817, and is itself followed by _20 to _29.
   */
  public static final int accessibility_custom_action_2 = 2131361818;

  public static final int accessibility_custom_action_20 = 2131361819;

  public static final int accessibility_custom_action_21 = 2131361820;

  public static final int accessibility_custom_action_22 = 2131361821;

  public static final int accessibility_custom_action_23 = 2131361822;

  public static final int accessibility_custom_action_24 = 2131361823;

  public static final int accessibility_custom_action_25 = 2131361824;

  public static final int accessibility_custom_action_26 = 2131361825;

  public static final int accessibility_custom_action_27 = 2131361826;

  public static final int accessibility_custom_action_28 = 2131361827;

  public static final int accessibility_custom_action_29 = 2131361828;

  /**
   * _3 sits between _29 and _30 at 2131361829. Across the numbered names, the suffix equals the
   * field's offset from _0 only for _0 and _1.
   */
  public static final int accessibility_custom_action_3 = 2131361829;

  public static final int accessibility_custom_action_30 = 2131361830;

  public static final int accessibility_custom_action_31 = 2131361831;

  public static final int accessibility_custom_action_4 = 2131361832;

  public static final int accessibility_custom_action_5 = 2131361833;

  public static final int accessibility_custom_action_6 = 2131361834;

  public static final int accessibility_custom_action_7 = 2131361835;

  public static final int accessibility_custom_action_8 = 2131361836;

  /**
   * This is the last of the thirty-two numbered names. Together they take 2131361806 to
   * 2131361837, and 1837 − 1806 + 1 = 32 values, one for each suffix from 0 through 31.
   */
  public static final int accessibility_custom_action_9 = 2131361837;

  public static final int account_settings = 2131361838;

  /**
   * action0 comes before action_bar because the digit '0' (code 48) sorts below the underscore
   * (code 95).
   */
  public static final int action0 = 2131361839;

  /**
   * The seven names beginning action_bar take 2131361840 to 2131361846. The bare action_bar comes
   * first because it is a prefix of the other six.
   */
  public static final int action_bar = 2131361840;

  public static final int action_bar_activity_content = 2131361841;

  public static final int action_bar_container = 2131361842;

  public static final int action_bar_root = 2131361843;

  public static final int action_bar_spinner = 2131361844;

  public static final int action_bar_subtitle = 2131361845;

  public static final int action_bar_title = 2131361846;

  public static final int action_container = 2131361847;

  public static final int action_context_bar = 2131361848;

  public static final int action_divider = 2131361849;

  public static final int action_example = 2131361850;

  public static final int action_image = 2131361851;

  public static final int action_menu_divider = 2131361852;

  public static final int action_menu_presenter = 2131361853;

  public static final int action_mode_bar = 2131361854;

  public static final int action_mode_bar_stub = 2131361855;

  public static final int action_mode_close_button = 2131361856;

  public static final int action_settings = 2131361857;

  public static final int action_text = 2131361858;

  public static final int actions = 2131361859;

  public static final int activity_chooser_view_content = 2131361860;

  /**
   * Lowercase add holds 2131361861, which is 69 above ADD. It sorts before add_to_list because a
   * name that is a prefix of another always comes first.
   */
  public static final int add = 2131361861;

  public static final int add_to_list = 2131361862;

  public static final int add_to_list_text = 2131361863;

  public static final int adjust_height = 2131361864;

  public static final int adjust_width = 2131361865;

  /**
   * alertTitle precedes all because the two names first differ at the third character, where 'e'
   * sorts before 'l'.
   */
  public static final int alertTitle = 2131361866;

  public static final int all = 2131361867;

  public static final int always = 2131361868;

  /**
   * appBarLayout, appbar and appbarlayout are three separate fields at 2131361869, 2131361870 and
   * 2131361871. The capital 'B' (code 66) sorts before lowercase 'b' (code 98), and appbar
   * precedes appbarlayout because it is its prefix.
   */
  public static final int appBarLayout = 2131361869;

  public static final int appbar = 2131361870;

  public static final int appbarlayout = 2131361871;

  public static final int appbarmain = 2131361872;

  public static final int arrow_down = 2131361873;

  public static final int arrow_up = 2131361874;

  public static final int async = 2131361875;

  public static final int author = 2131361876;

  public static final int auto = 2131361877;

  public static final int automatic = 2131361878;

  public static final int back = 2131361879;

  public static final int background = 2131361880;

  public static final int background_image = 2131361881;

  public static final int backwhite = 2131361882;

  /**
   * The five ball_ names sort by the word after the underscore, not by the count it spells: five
   * 2131361883, four 2131361884, one 2131361885, three 2131361886, two 2131361887.
   */
  public static final int ball_five = 2131361883;

  public static final int ball_four = 2131361884;

  public static final int ball_one = 2131361885;

  public static final int ball_three = 2131361886;

  public static final int ball_two = 2131361887;

  public static final int banner = 2131361888;

  public static final int barrier = 2131361889;

  public static final int beginning = 2131361890;

  public static final int birthday = 2131361891;

  public static final int blocking = 2131361892;

  /**
   * The names ending in Highlight are spread far apart because sorting starts at the first letter.
   * blueHighlight is 2131361893, greenHighlight 2131362078, pinkHighlight 2131362187 and
   * yellowHighlight 2131362407, so the values say nothing about which names belong together.
   */
  public static final int blueHighlight = 2131361893;

  public static final int bold = 2131361894;

  public static final int book = 2131361895;

  public static final int bookloading = 2131361896;

  public static final int books = 2131361897;

  public static final int books_bold = 2131361898;

  public static final int books_tab = 2131361899;

  public static final int bottom = 2131361900;

  public static final int box_count = 2131361901;

  public static final int browser_actions_header_text = 2131361902;

  public static final int browser_actions_menu_item_icon = 2131361903;

  public static final int browser_actions_menu_item_text = 2131361904;

  public static final int browser_actions_menu_items = 2131361905;

  public static final int browser_actions_menu_view = 2131361906;

  public static final int btn_backcolor_style = 2131361907;

  public static final int btn_close = 2131361908;

  public static final int btn_contents = 2131361909;

  public static final int btn_dictionary = 2131361910;

  public static final int btn_google_search = 2131361911;

  public static final int btn_half_speed = 2131361912;

  public static final int btn_highlights = 2131361913;

  public static final int btn_one_and_half_speed = 2131361914;

  public static final int btn_one_x_speed = 2131361915;

  public static final int btn_save_note = 2131361916;

  public static final int btn_text_color_style = 2131361917;

  public static final int btn_text_undeline_style = 2131361918;

  public static final int btn_twox_speed = 2131361919;

  public static final int btn_wikipedia = 2131361920;

  public static final int button = 2131361921;

  public static final int buttonHorizontal = 2131361922;

  public static final int buttonPanel = 2131361923;

  public static final int buttonVertical = 2131361924;

  public static final int buttons = 2131361925;

  /**
   * cancel, cancelBtn and cancel_action run 2131361926, 2131361927 and 2131361928. cancelBtn comes
   * before cancel_action because the capital 'B' (code 66) sorts below the underscore (code 95).
   */
  public static final int cancel = 2131361926;

  public static final int cancelBtn = 2131361927;

  public static final int cancel_action = 2131361928;

  public static final int cancel_button = 2131361929;

  public static final int cardview = 2131361930;

  public static final int categoriesRecyclerView = 2131361931;

  public static final int category_name = 2131361932;

  public static final int center = 2131361933;

  public static final int center_horizontal = 2131361934;

  public static final int center_vertical = 2131361935;

  public static final int chains = 2131361936;

  public static final int changePasswordBtn = 2131361937;

  public static final int check = 2131361938;

  public static final int checkbox = 2131361939;

  public static final int checked = 2131361940;

  public static final int children = 2131361941;

  public static final int chronometer = 2131361942;

  public static final int circle_progress = 2131361943;

  public static final int clip_horizontal = 2131361944;

  public static final int clip_vertical = 2131361945;

  public static final int close = 2131361946;

  public static final int collapseActionView = 2131361947;

  public static final int collapsingtoolbarlayout = 2131361948;

  /**
   * The ten names with the com_ prefix occupy 2131361949 to 2131361958. Within them,
   * smart_instructions_0 precedes smart_instructions_or because a digit sorts below a letter.
   */
  public static final int com_facebook_body_frame = 2131361949;

  public static final int com_facebook_button_xout = 2131361950;

  public static final int com_facebook_device_auth_instructions = 2131361951;

  public static final int com_facebook_fragment_container = 2131361952;

  public static final int com_facebook_login_fragment_progress_bar = 2131361953;

  public static final int com_facebook_smart_instructions_0 = 2131361954;

  public static final int com_facebook_smart_instructions_or = 2131361955;

  public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131361956;

  public static final int com_facebook_tooltip_bubble_view_text_body = 2131361957;

  public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131361958;

  public static final int confirmation_code = 2131361959;

  public static final int contact = 2131361960;

  public static final int contact_us = 2131361961;

  public static final int container = 2131361962;

  public static final int content = 2131361963;

  public static final int contentPanel = 2131361964;

  public static final int contentView = 2131361965;

  public static final int content_recycler_view = 2131361966;

  public static final int controls_root = 2131361967;

  public static final int coordinator = 2131361968;

  public static final int copySelection = 2131361969;

  public static final int country = 2131361970;

  public static final int country_picker = 2131361971;

  public static final int cover = 2131361972;

  public static final int custom = 2131361973;

  public static final int customPanel = 2131361974;

  /**
   * The four cw_ names sort as text: cw_0, cw_180, cw_270, cw_90. As a result cw_90 holds the
   * largest of the four values, 2131361978, although 90 is smaller than 180 and 270.
   */
  public static final int cw_0 = 2131361975;

  public static final int cw_180 = 2131361976;

  public static final int cw_270 = 2131361977;

  public static final int cw_90 = 2131361978;

  public static final int dark = 2131361979;

  public static final int deactivateAccountBtn = 2131361980;

  public static final int debug_text_view = 2131361981;

  public static final int decor_content_parent = 2131361982;

  public static final int default_activity_button = 2131361983;

  public static final int defineSelection = 2131361984;

  public static final int deleteHighlight = 2131361985;

  public static final int description = 2131361986;

  public static final int design_bottom_sheet = 2131361987;

  public static final int design_menu_item_action_area = 2131361988;

  public static final int design_menu_item_action_area_stub = 2131361989;

  public static final int design_menu_item_text = 2131361990;

  public static final int design_navigation_view = 2131361991;

  public static final int dialog_button = 2131361992;

  public static final int dialogplus_content_container = 2131361993;

  public static final int dialogplus_footer_container = 2131361994;

  public static final int dialogplus_header_container = 2131361995;

  public static final int dialogplus_list = 2131361996;

  public static final int dialogplus_outmost_container = 2131361997;

  public static final int dialogplus_view_container = 2131361998;

  public static final int dimensions = 2131361999;

  /**
   * As a position check, direct is the 209th field, so its value is 2131361792 + 208 = 2131362000.
   */
  public static final int direct = 2131362000;

  public static final int disableHome = 2131362001;

  public static final int display_always = 2131362002;

  public static final int download = 2131362003;

  public static final int download_icon = 2131362004;

  public static final int download_text = 2131362005;

  public static final int downloads = 2131362006;

  public static final int drawer_layout = 2131362007;

  public static final int edit_note = 2131362008;

  public static final int edit_query = 2131362009;

  public static final int email = 2131362010;

  public static final int empty = 2131362011;

  public static final int empty_view = 2131362012;

  public static final int end = 2131362013;

  public static final int end_padder = 2131362014;

  public static final int enterAlways = 2131362015;

  public static final int enterAlwaysCollapsed = 2131362016;

  public static final int exitUntilCollapsed = 2131362017;

  /**
   * The twenty-one names starting exo_ take 2131362018 to 2131362038, and 2038 − 2018 + 1 = 21.
   * Among them, controller precedes controller_placeholder because it is its prefix.
   */
  public static final int exo_artwork = 2131362018;

  public static final int exo_buffering = 2131362019;

  public static final int exo_content_frame = 2131362020;

  public static final int exo_controller = 2131362021;

  public static final int exo_controller_placeholder = 2131362022;

  public static final int exo_duration = 2131362023;

  public static final int exo_error_message = 2131362024;

  public static final int exo_ffwd = 2131362025;

  public static final int exo_next = 2131362026;

  public static final int exo_overlay = 2131362027;

  public static final int exo_pause = 2131362028;

  public static final int exo_play = 2131362029;

  public static final int exo_position = 2131362030;

  public static final int exo_prev = 2131362031;

  public static final int exo_progress = 2131362032;

  public static final int exo_repeat_toggle = 2131362033;

  public static final int exo_rew = 2131362034;

  public static final int exo_shuffle = 2131362035;

  public static final int exo_shutter = 2131362036;

  public static final int exo_subtitles = 2131362037;

  public static final int exo_track_selection_view = 2131362038;

  public static final int expand_activities_button = 2131362039;

  public static final int expanded_menu = 2131362040;

  public static final int facebook_signin = 2131362041;

  public static final int fast_scroller_recycler = 2131362042;

  public static final int fb_hidden = 2131362043;

  public static final int featuredContent = 2131362044;

  public static final int featured_bold = 2131362045;

  public static final int female = 2131362046;

  /**
   * fill, fill_horizontal, fill_vertical and filled run 2131362047 to 2131362050. filled comes
   * last because the underscore (code 95) sorts below 'e' (code 101).
   */
  public static final int fill = 2131362047;

  public static final int fill_horizontal = 2131362048;

  public static final int fill_vertical = 2131362049;

  public static final int filled = 2131362050;

  public static final int first = 2131362051;

  public static final int firstHorizontalDivider = 2131362052;

  public static final int firstSectionLayout = 2131362053;

  public static final int first_separator = 2131362054;

  public static final int firstname = 2131362055;

  public static final int fit = 2131362056;

  /**
   * fixed, fixed_height and fixed_width are consecutive at 2131362057 to 2131362059. A name that
   * is a prefix of others always takes the lowest value of its group.
   */
  public static final int fixed = 2131362057;

  public static final int fixed_height = 2131362058;

  public static final int fixed_width = 2131362059;

  public static final int folioPageFragment = 2131362060;

  public static final int folioPageViewPager = 2131362061;

  public static final int folioWebView = 2131362062;

  public static final int footer = 2131362063;

  public static final int forever = 2131362064;

  public static final int forgot_password = 2131362065;

  /**
   * The four separator names are not adjacent because their first words differ. first_separator is
   * 2131362054, fourth_separator 2131362066, second_separator 2131362254 and third_separator
   * 2131362333.
   */
  public static final int fourth_separator = 2131362066;

  public static final int frameLayout = 2131362067;

  public static final int friendemail = 2131362068;

  public static final int friendname = 2131362069;

  public static final int gender = 2131362070;

  public static final int gendertitle = 2131362071;

  public static final int general = 2131362072;

  public static final int ghost_view = 2131362073;

  public static final int glide_custom_view_target_tag = 2131362074;

  public static final int gone = 2131362075;

  public static final int google_hidden = 2131362076;

  public static final int google_signin = 2131362077;

  public static final int greenHighlight = 2131362078;

  public static final int group_divider = 2131362079;

  public static final int groups = 2131362080;

  public static final int header = 2131362081;

  public static final int highlightScrollView = 2131362082;

  public static final int home = 2131362083;

  public static final int homeAsUp = 2131362084;

  public static final int ib_speak = 2131362085;

  public static final int icon = 2131362086;

  public static final int icon_group = 2131362087;

  public static final int icon_only = 2131362088;

  public static final int ifRoom = 2131362089;

  public static final int image = 2131362090;

  /**
   * Inserting a name here while keeping the run gapless would shift this value and every later one
   * by one. Any class compiled before the change keeps the old numbers copied into it, so every
   * user of the class must be recompiled.
   */
  public static final int img = 2131362091;

  public static final int indicatorLayout = 2131362092;

  public static final int info = 2131362093;

  public static final int inline = 2131362094;

  public static final int invisible = 2131362095;

  public static final int italic = 2131362096;

  public static final int itemConfig = 2131362097;

  public static final int itemSearch = 2131362098;

  public static final int itemTts = 2131362099;

  public static final int item_touch_helper_previous_elevation = 2131362100;

  public static final int ivSearch = 2131362101;

  public static final int iv_delete = 2131362102;

  public static final int iv_edit_note = 2131362103;

  public static final int iv_icon = 2131362104;

  public static final int label_loading = 2131362105;

  public static final int labeled = 2131362106;

  public static final int large = 2131362107;

  public static final int largeLabel = 2131362108;

  public static final int lastname = 2131362109;

  public static final int lay_down = 2131362110;

  public static final int layout_content_highlights = 2131362111;

  public static final int layout_header = 2131362112;

  public static final int layout_loading = 2131362113;

  public static final int lbl_heading = 2131362114;

  public static final int left = 2131362115;

  public static final int light = 2131362116;

  public static final int line1 = 2131362117;

  public static final int line3 = 2131362118;

  public static final int linear = 2131362119;

  public static final int listMode = 2131362120;

  public static final int list_item = 2131362121;

  public static final int ll_wiki = 2131362122;

  public static final int loading = 2131362123;

  public static final int loadingView = 2131362124;

  public static final int login_btn = 2131362125;

  public static final int login_credenditials = 2131362126;

  public static final int logo = 2131362127;

  public static final int logout = 2131362128;

  public static final int main = 2131362129;

  public static final int main_content = 2131362130;

  public static final int male = 2131362131;

  public static final int masked = 2131362132;

  public static final int material_target_prompt_view = 2131362133;

  public static final int media_actions = 2131362134;

  public static final int message = 2131362135;

  public static final int middle = 2131362136;

  public static final int mini = 2131362137;

  public static final int minutesLeft = 2131362138;

  public static final int monospace = 2131362139;

  public static final int msg = 2131362140;

  public static final int mtrl_child_content_container = 2131362141;

  public static final int mtrl_internal_children_alpha_tag = 2131362142;

  public static final int multiply = 2131362143;

  public static final int my_account = 2131362144;

  public static final int my_list = 2131362145;

  public static final int mylist = 2131362146;

  public static final int name = 2131362147;

  public static final int nav_view = 2131362148;

  public static final int navigation_header_container = 2131362149;

  public static final int nestedscrollview = 2131362150;

  public static final int never = 2131362151;

  public static final int never_display = 2131362152;

  public static final int next = 2131362153;

  public static final int next_button = 2131362154;

  public static final int no_connection = 2131362155;

  public static final int no_network = 2131362156;

  public static final int none = 2131362157;

  public static final int normal = 2131362158;

  public static final int notification_background = 2131362159;

  public static final int notification_main_column = 2131362160;

  public static final int notification_main_column_container = 2131362161;

  public static final int off = 2131362162;

  public static final int ok = 2131362163;

  /**
   * oldPassword at 2131362164 and old_password at 2131362165 are two distinct fields. The capital
   * 'P' (code 80) sorts below the underscore (code 95).
   */
  public static final int oldPassword = 2131362164;

  public static final int old_password = 2131362165;

  public static final int on = 2131362166;

  public static final int one = 2131362167;

  public static final int open_graph = 2131362168;

  public static final int option = 2131362169;

  public static final int otherRoleInput = 2131362170;

  public static final int other_app = 2131362171;

  public static final int outline = 2131362172;

  public static final int packed = 2131362173;

  public static final int page = 2131362174;

  public static final int pagesLeft = 2131362175;

  public static final int parallax = 2131362176;

  public static final int parent = 2131362177;

  public static final int parentPanel = 2131362178;

  public static final int parent_matrix = 2131362179;

  public static final int password = 2131362180;

  public static final int pdfView = 2131362181;

  public static final int percent = 2131362182;

  public static final int personalInformation = 2131362183;

  public static final int phonenumber = 2131362184;

  public static final int picture = 2131362185;

  public static final int pin = 2131362186;

  public static final int pinkHighlight = 2131362187;

  public static final int play_pause_button = 2131362188;

  public static final int playback_speed_Layout = 2131362189;

  public static final int player = 2131362190;

  public static final int player_view = 2131362191;

  public static final int plus = 2131362192;

  public static final int prev_button = 2131362193;

  public static final int previous = 2131362194;

  public static final int privacyPolicyBtn = 2131362195;

  public static final int progress = 2131362196;

  /**
   * progressBar at 2131362197 and progress_bar at 2131362198 are separate fields that never
   * compare equal. Both follow progress at 2131362196, which is their shared prefix.
   */
  public static final int progressBar = 2131362197;

  public static final int progress_bar = 2131362198;

  public static final int progress_circular = 2131362199;

  public static final int progress_horizontal = 2131362200;

  public static final int pull_out = 2131362201;

  public static final int radial = 2131362202;

  public static final int radio = 2131362203;

  public static final int read = 2131362204;

  public static final int recent_books = 2131362205;

  public static final int recycler_view = 2131362206;

  public static final int recycler_view_menu = 2131362207;

  public static final int region = 2131362208;

  public static final int region_picker = 2131362209;

  public static final int register = 2131362210;

  public static final int related = 2131362211;

  public static final int related_books = 2131362212;

  public static final int relatedtitle = 2131362213;

  public static final int representation_list = 2131362214;

  public static final int restart = 2131362215;

  public static final int reverse = 2131362216;

  public static final int right = 2131362217;

  public static final int right_icon = 2131362218;

  public static final int right_side = 2131362219;

  public static final int role = 2131362220;

  public static final int root = 2131362221;

  public static final int rootView = 2131362222;

  public static final int rv_dict_results = 2131362223;

  public static final int rv_highlights = 2131362224;

  public static final int sans = 2131362225;

  public static final int save_image_matrix = 2131362226;

  public static final int save_non_transition_alpha = 2131362227;

  public static final int save_scale_type = 2131362228;

  public static final int school = 2131362229;

  /**
   * Lowercase screen holds 2131362230, 432 above SCREEN. Code matching one of them does not match
   * the other.
   */
  public static final int screen = 2131362230;

  public static final int scroll = 2131362231;

  public static final int scrollIndicatorDown = 2131362232;

  public static final int scrollIndicatorUp = 2131362233;

  public static final int scrollSeekbar = 2131362234;

  /**
   * scrollView at 2131362235 and scrollview at 2131362238 are distinct. scrollable and scroller
   * fall between them because the capital 'V' sorts before 'a' and 'e', which in turn sort before
   * lowercase 'v'.
   */
  public static final int scrollView = 2131362235;

  public static final int scrollable = 2131362236;

  public static final int scroller = 2131362237;

  public static final int scrollview = 2131362238;

  public static final int searchItemHolder = 2131362239;

  public static final int searchResultsRecyclerView = 2131362240;

  public static final int search_badge = 2131362241;

  public static final int search_bar = 2131362242;

  public static final int search_btn = 2131362243;

  public static final int search_button = 2131362244;

  public static final int search_close_btn = 2131362245;

  public static final int search_edit_frame = 2131362246;

  public static final int search_field = 2131362247;

  public static final int search_go_btn = 2131362248;

  public static final int search_mag_icon = 2131362249;

  public static final int search_plate = 2131362250;

  public static final int search_recycler_view = 2131362251;

  public static final int search_src_text = 2131362252;

  public static final int search_voice_btn = 2131362253;

  public static final int second_separator = 2131362254;

  public static final int section_title = 2131362255;

  public static final int see_more_btn = 2131362256;

  public static final int select_dialog_listview = 2131362257;

  public static final int selected = 2131362258;

  public static final int selected_toggle = 2131362259;

  public static final int send = 2131362260;

  public static final int serif = 2131362261;

  public static final int settings = 2131362262;

  public static final int share = 2131362263;

  public static final int shareSelection = 2131362264;

  public static final int share_icon = 2131362265;

  public static final int share_text = 2131362266;

  public static final int sharetoafriend = 2131362267;

  public static final int shimmer_layout = 2131362268;

  public static final int shortcut = 2131362269;

  public static final int showCustom = 2131362270;

  public static final int showHome = 2131362271;

  public static final int showTitle = 2131362272;

  public static final int signup = 2131362273;

  public static final int small = 2131362274;

  public static final int smallLabel = 2131362275;

  public static final int snackbar_action = 2131362276;

  public static final int snackbar_text = 2131362277;

  public static final int snap = 2131362278;

  public static final int snapMargins = 2131362279;

  public static final int sort = 2131362280;

  public static final int spacer = 2131362281;

  public static final int split_action_bar = 2131362282;

  public static final int spread = 2131362283;

  public static final int spread_inside = 2131362284;

  /**
   * Each of these three lowercase names is exactly 485 above its uppercase partner: 2131362285 −
   * 2131361800 = 485, and the same holds for src_in and src_over.
   */
  public static final int src_atop = 2131362285;

  public static final int src_in = 2131362286;

  public static final int src_over = 2131362287;

  public static final int standard = 2131362288;

  public static final int start = 2131362289;

  public static final int status_bar_latest_event_content = 2131362290;

  public static final int stretch = 2131362291;

  public static final int studentBtn = 2131362292;

  public static final int subcategory_name = 2131362293;

  public static final int submenuarrow = 2131362294;

  public static final int submit = 2131362295;

  public static final int submitBtn = 2131362296;

  public static final int submit_area = 2131362297;

  public static final int surface_view = 2131362298;

  public static final int swipe_linear_layout = 2131362299;

  public static final int swipe_to_refresh = 2131362300;

  public static final int synopsis = 2131362301;

  public static final int tabMode = 2131362302;

  public static final int tab_layout = 2131362303;

  public static final int tabs = 2131362304;

  public static final int tabs_main = 2131362305;

  public static final int tag = 2131362306;

  public static final int tag_accessibility_actions = 2131362307;

  public static final int tag_accessibility_clickable_spans = 2131362308;

  public static final int tag_accessibility_heading = 2131362309;

  public static final int tag_accessibility_pane_title = 2131362310;

  public static final int tag_screen_reader_focusable = 2131362311;

  public static final int tag_transition_group = 2131362312;

  public static final int tag_unhandled_key_event_manager = 2131362313;

  public static final int tag_unhandled_key_listeners = 2131362314;

  public static final int tags = 2131362315;

  public static final int teacherBtn = 2131362316;

  public static final int termsOfServiceBtn = 2131362317;

  /**
   * The names beginning text follow the rule that a digit sorts before a capital, a capital before
   * the underscore, and the underscore before a lowercase letter. That gives text, then text1 and
   * text2, then the textSpacer and textView names, then text_input_password_toggle, and finally
   * the textinput_ names.
   */
  public static final int text = 2131362318;

  public static final int text1 = 2131362319;

  public static final int text2 = 2131362320;

  public static final int textSpacerNoButtons = 2131362321;

  public static final int textSpacerNoTitle = 2131362322;

  public static final int textStart = 2131362323;

  public static final int textView = 2131362324;

  public static final int textViewCount = 2131362325;

  public static final int textViewResult = 2131362326;

  public static final int textViewTitle = 2131362327;

  /**
   * text_input_password_toggle at 2131362328 and textinput_counter at 2131362329 are neighbours.
   * At the fifth character the underscore (code 95) sorts before 'i' (code 105).
   */
  public static final int text_input_password_toggle = 2131362328;

  public static final int textinput_counter = 2131362329;

  public static final int textinput_error = 2131362330;

  public static final int textinput_helper_text = 2131362331;

  public static final int texture_view = 2131362332;

  public static final int third_separator = 2131362333;

  public static final int thumbnail = 2131362334;

  public static final int thumbnail_view = 2131362335;

  public static final int time = 2131362336;

  public static final int title = 2131362337;

  public static final int titleDividerNoCustom = 2131362338;

  public static final int title_template = 2131362339;

  public static final int toolbar = 2131362340;

  public static final int top = 2131362341;

  public static final int topPanel = 2131362342;

  public static final int top_buttons = 2131362343;

  public static final int touch_outside = 2131362344;

  public static final int tracks = 2131362345;

  public static final int transition_current_scene = 2131362346;

  public static final int transition_layout_save = 2131362347;

  public static final int transition_position = 2131362348;

  public static final int transition_scene_layoutid_cache = 2131362349;

  public static final int transition_transform = 2131362350;

  public static final int tv_def = 2131362351;

  public static final int tv_definition = 2131362352;

  public static final int tv_error = 2131362353;

  public static final int tv_examples = 2131362354;

  public static final int tv_highlight_date = 2131362355;

  public static final int tv_note = 2131362356;

  public static final int tv_title = 2131362357;

  public static final int tv_word = 2131362358;

  public static final int unchecked = 2131362359;

  /**
   * underlineHighlight sits at 2131362360 among the names starting with 'u', far from the other
   * Highlight names. Its position depends only on the whole name compared from its first
   * character.
   */
  public static final int underlineHighlight = 2131362360;

  public static final int uniform = 2131362361;

  public static final int unknown = 2131362362;

  public static final int unlabeled = 2131362363;

  public static final int up = 2131362364;

  public static final int useLogo = 2131362365;

  public static final int user_related = 2131362366;

  public static final int utv_highlight_content = 2131362367;

  public static final int video = 2131362368;

  public static final int videos = 2131362369;

  public static final int videos_bold = 2131362370;

  public static final int videos_tab = 2131362371;

  /**
   * view comes before view3, view4 and view5 as their prefix. viewLineBottom and then the view_
   * names follow, because '3' < 'L' < '_' by character code.
   */
  public static final int view = 2131362372;

  public static final int view3 = 2131362373;

  public static final int view4 = 2131362374;

  public static final int view5 = 2131362375;

  public static final int viewLineBottom = 2131362376;

  public static final int view_config_font_andada = 2131362377;

  public static final int view_config_font_lato = 2131362378;

  public static final int view_config_font_lora = 2131362379;

  public static final int view_config_font_raleway = 2131362380;

  public static final int view_config_font_size_seek_bar = 2131362381;

  public static final int view_config_ib_day_mode = 2131362382;

  public static final int view_config_ib_night_mode = 2131362383;

  public static final int view_config_iv_label_font_big = 2131362384;

  public static final int view_config_iv_label_font_small = 2131362385;

  public static final int view_offset_helper = 2131362386;

  /**
   * view_pager at 2131362387 and viewpager at 2131362388 are different fields. The underscore
   * sorts before 'p', so view_pager takes the lower value.
   */
  public static final int view_pager = 2131362387;

  public static final int viewpager = 2131362388;

  public static final int visible = 2131362389;

  public static final int watch = 2131362390;

  public static final int watch_icon = 2131362391;

  public static final int watch_text = 2131362392;

  public static final int webViewLayout = 2131362393;

  public static final int webViewPager = 2131362394;

  public static final int webview = 2131362395;

  /**
   * Each wheel_date_picker_ name is immediately followed by its _tv form because a prefix sorts
   * first. For example, year is 2131362400 and year_tv is 2131362400 + 1.
   */
  public static final int wheel_date_picker_day = 2131362396;

  public static final int wheel_date_picker_day_tv = 2131362397;

  public static final int wheel_date_picker_month = 2131362398;

  public static final int wheel_date_picker_month_tv = 2131362399;

  public static final int wheel_date_picker_year = 2131362400;

  public static final int wheel_date_picker_year_tv = 2131362401;

  public static final int wide = 2131362402;

  public static final int withText = 2131362403;

  public static final int wrap = 2131362404;

  public static final int wrap_content = 2131362405;

  public static final int wv_wiki = 2131362406;

  public static final int yellowHighlight = 2131362407;

  /**
   * your_message at 2131362408 precedes yourname at 2131362409 because the underscore (code 95)
   * sorts below 'n' (code 110).
   */
  public static final int your_message = 2131362408;

  public static final int yourname = 2131362409;

  public static final int zoom = 2131362410;

  /**
   * zoomLayout is the last and largest value, at 2131361792 + 619, which confirms 620 fields. A
   * new name that sorts after zoomLayout would take 2131362412 without changing any existing
   * value. The highest value still leaves 2147483647 − 2131362411 = 16121236 positive int values
   * before Integer.MAX_VALUE is reached.
   */
  public static final int zoomLayout = 2131362411;
}
