/*
 * Gathers int ids as public static fields in an abstract class, so no instance of it can be made
 * directly. It starts with a block of 208 literal ints under letter-and-suffix names, then copies
 * view ids from the app's generated R.id class, grouped by screen area under the existing section
 * comments. Every field is non-final, so each holds whatever was last assigned to it, starting
 * from its initializer. None is a constant expression, so none can be a switch case label or an
 * annotation argument; code that needs one there must use R.id directly.
 */
package app.core2;

/**
 * The first read of any field initializes the class, which runs every initializer once, in
 * declaration order. Each initializer is a literal or a plain read of a static int, so that first
 * access at most loads the R classes.
 */
public abstract class IdResources {
    /**
     * The literals fall into four columns by suffix: none, 0, 1 and 2. Across the block the values
     * strictly increase in this order: id_a to id_z, idA to idZ, then the same two runs for suffix
     * 0, then 1, then 2. So the smallest is id_a = 2131361866, the largest is idZ2 = 2131362690,
     * and no literal repeats.
     */
    public static int idA = 2131361942;
    /**
     * A literal keeps its number when resources are regenerated, unlike the R-backed fields
     * further down, which pick up the rebuilt value when recompiled. Only an edit here changes
     * these.
     */
    public static int idA0 = 2131362163;
    public static int idA1 = 2131362441;
    public static int idA2 = 2131362614;

    /**
     * Any class can write IdResources.idB = n, because the field is public and non-final. Every
     * later read then sees n, and nothing restores the initializer until the class is loaded again
     * in a new process. The fields are neither final nor volatile, so a write on one thread is not
     * guaranteed to be visible on another.
     */
    public static int idB = 2131361944;
    public static int idB0 = 2131362173;
    public static int idB1 = 2131362442;
    public static int idB2 = 2131362615;

    public static int idC = 2131361964;

    public static int idC0 = 2131362175;
    public static int idC1 = 2131362443;
    public static int idC2 = 2131362616;

    public static int idD = 2131361965;
    public static int idD0 = 2131362182;
    public static int idD1 = 2131362446;
    public static int idD2 = 2131362617;

    public static int idE = 2131361975;
    public static int idE0 = 2131362183;
    public static int idE1 = 2131362447;
    public static int idE2 = 2131362618;

    public static int idF = 2131361976;
    public static int idF0 = 2131362189;
    public static int idF1 = 2131362448;
    public static int idF2 = 2131362619;

    public static int idG = 2131361979;
    public static int idG0 = 2131362199;
    public static int idG1 = 2131362449;
    public static int idG2 = 2131362620;

    public static int idH = 2131361980;
    public static int idH0 = 2131362205;
    public static int idH1 = 2131362452;
    public static int idH2 = 2131362621;

    public static int idI = 2131361981;
    public static int idI0 = 2131362214;
    public static int idI1 = 2131362453;
    public static int idI2 = 2131362622;

    public static int idJ = 2131361984;
    public static int idJ0 = 2131362215;
    public static int idJ1 = 2131362455;
    public static int idJ2 = 2131362624;

    public static int idK = 2131361985;
    public static int idK0 = 2131362216;
    public static int idK1 = 2131362456;
    public static int idK2 = 2131362627;

    public static int idL = 2131361987;
    public static int idL0 = 2131362228;
    public static int idL1 = 2131362459;
    public static int idL2 = 2131362630;

    public static int idM = 2131361989;
    public static int idM0 = 2131362236;
    public static int idM1 = 2131362473;
    public static int idM2 = 2131362631;

    public static int idN = 2131361991;
    public static int idN0 = 2131362238;
    public static int idN1 = 2131362478;
    public static int idN2 = 2131362646;

    public static int idO = 2131361992;
    public static int idO0 = 2131362240;
    public static int idO1 = 2131362490;
    public static int idO2 = 2131362647;

    public static int idP = 2131361994;
    public static int idP0 = 2131362243;
    public static int idP1 = 2131362491;
    public static int idP2 = 2131362654;

    public static int idQ = 2131361997;
    public static int idQ0 = 2131362245;
    public static int idQ1 = 2131362492;
    public static int idQ2 = 2131362655;

    public static int idR = 2131362000;
    public static int idR0 = 2131362247;
    public static int idR1 = 2131362493;
    public static int idR2 = 2131362658;

    public static int idS = 2131362003;
    public static int idS0 = 2131362249;
    public static int idS1 = 2131362494;
    public static int idS2 = 2131362659;

    public static int idT = 2131362004;
    public static int idT0 = 2131362251;
    public static int idT1 = 2131362495;
    public static int idT2 = 2131362663;

    public static int idU = 2131362005;
    public static int idU0 = 2131362253;
    public static int idU1 = 2131362496;
    public static int idU2 = 2131362664;

    public static int idV = 2131362006;
    public static int idV0 = 2131362255;
    public static int idV1 = 2131362502;
    public static int idV2 = 2131362671;

    public static int idW = 2131362008;
    public static int idW0 = 2131362256;
    public static int idW1 = 2131362503;
    public static int idW2 = 2131362674;

    public static int idX = 2131362010;
    /**
     * idX0 = 2131362314 is 58 above idW0 = 2131362256, while most neighbours differ by one to a
     * dozen. The steps vary throughout, so no field's value can be worked out from another's by a
     * fixed offset.
     */
    public static int idX0 = 2131362314;
    public static int idX1 = 2131362511;
    public static int idX2 = 2131362678;

    public static int idY = 2131362011;
    public static int idY0 = 2131362316;
    public static int idY1 = 2131362512;
    public static int idY2 = 2131362689;

    public static int idZ = 2131362012;
    public static int idZ0 = 2131362317;
    public static int idZ1 = 2131362513;
    public static int idZ2 = 2131362690;

    /**
     * The lowercase id_ run holds the smallest literals of each column. In the base column it goes
     * from id_a = 2131361866 up to id_z = 2131361941, exactly one below idA.
     */
    public static int id_a = 2131361866;
    public static int id_a0 = 2131362019;
    public static int id_a1 = 2131362318;
    public static int id_a2 = 2131362515;

    public static int id_b = 2131361875;
    public static int id_b0 = 2131362034;
    public static int id_b1 = 2131362319;
    public static int id_b2 = 2131362517;

    public static int id_c = 2131361876;
    public static int id_c0 = 2131362043;
    public static int id_c1 = 2131362320;
    public static int id_c2 = 2131362548;

    public static int id_d = 2131361877;
    public static int id_d0 = 2131362056;
    public static int id_d1 = 2131362321;
    public static int id_d2 = 2131362551;

    public static int id_e = 2131361878;
    public static int id_e0 = 2131362057;
    public static int id_e1 = 2131362322;
    public static int id_e2 = 2131362552;

    public static int id_f = 2131361879;
    public static int id_f0 = 2131362058;
    public static int id_f1 = 2131362325;
    public static int id_f2 = 2131362553;

    public static int id_g = 2131361880;
    public static int id_g0 = 2131362059;
    public static int id_g1 = 2131362358;
    public static int id_g2 = 2131362554;

    public static int id_h = 2131361881;
    public static int id_h0 = 2131362060;
    public static int id_h1 = 2131362366;
    public static int id_h2 = 2131362556;

    public static int id_i = 2131361882;
    public static int id_i0 = 2131362067;
    public static int id_i1 = 2131362370;
    public static int id_i2 = 2131362557;

    public static int id_j = 2131361883;
    public static int id_j0 = 2131362068;
    public static int id_j1 = 2131362380;
    public static int id_j2 = 2131362561;

    public static int id_k = 2131361884;
    public static int id_k0 = 2131362069;
    public static int id_k1 = 2131362384;
    public static int id_k2 = 2131362562;

    public static int id_l = 2131361885;
    public static int id_l0 = 2131362071;
    public static int id_l1 = 2131362403;
    public static int id_l2 = 2131362565;

    public static int id_m = 2131361886;
    public static int id_m0 = 2131362073;
    public static int id_m1 = 2131362404;
    public static int id_m2 = 2131362566;

    public static int id_n = 2131361887;
    public static int id_n0 = 2131362128;
    public static int id_n1 = 2131362405;
    public static int id_n2 = 2131362567;

    public static int id_o = 2131361888;
    public static int id_o0 = 2131362133;
    public static int id_o1 = 2131362406;
    public static int id_o2 = 2131362568;

    public static int id_p = 2131361889;
    public static int id_p0 = 2131362134;
    public static int id_p1 = 2131362419;
    public static int id_p2 = 2131362570;

    public static int id_q = 2131361890;
    public static int id_q0 = 2131362135;
    public static int id_q1 = 2131362423;
    public static int id_q2 = 2131362572;

    public static int id_r = 2131361891;
    public static int id_r0 = 2131362136;
    public static int id_r1 = 2131362424;
    public static int id_r2 = 2131362573;

    public static int id_s = 2131361893;
    public static int id_s0 = 2131362137;
    public static int id_s1 = 2131362425;
    public static int id_s2 = 2131362574;

    public static int id_t = 2131361912;
    public static int id_t0 = 2131362138;
    public static int id_t1 = 2131362426;
    public static int id_t2 = 2131362588;

    public static int id_u = 2131361920;
    public static int id_u0 = 2131362139;
    public static int id_u1 = 2131362427;
    public static int id_u2 = 2131362589;

    public static int id_v = 2131361924;
    public static int id_v0 = 2131362146;
    public static int id_v1 = 2131362429;
    public static int id_v2 = 2131362590;

    public static int id_w = 2131361935;
    public static int id_w0 = 2131362150;
    public static int id_w1 = 2131362430;
    public static int id_w2 = 2131362591;

    public static int id_x = 2131361938;
    public static int id_x0 = 2131362153;
    public static int id_x1 = 2131362438;
    public static int id_x2 = 2131362595;

    public static int id_y = 2131361939;
    public static int id_y0 = 2131362156;
    public static int id_y1 = 2131362439;
    public static int id_y2 = 2131362611;

    public static int id_z = 2131361941;
    public static int id_z0 = 2131362161;
    public static int id_z1 = 2131362440;
    public static int id_z2 = 2131362613;

    // ui: list rows, custom views, preference rows
    public static int amount = com.wellelia.main.R.id.amount;
    /**
     * Each field from here copies an entry of com.wellelia.main.R.id. Renaming or removing that
     * resource makes its line fail to compile, so stale references show up at build time rather
     * than at run time.
     */
    public static int badge = com.wellelia.main.R.id.badge;
    public static int buyIcon = com.wellelia.main.R.id.buyIcon;
    public static int calendar_container = com.wellelia.main.R.id.calendar_container;
    public static int caption = com.wellelia.main.R.id.caption;
    public static int categoryList = com.wellelia.main.R.id.categoryList;
    public static int checkIcon = com.wellelia.main.R.id.checkIcon;
    /**
     * check_icon and checkIcon copy two different R.id entries, so a view found under one is not
     * found under the other. The same holds for firstValue and first_value, secondValue and
     * second_value, subtitleText and subtitle_text, and titleText and title_text. A layout and the
     * code reading it must use the same spelling.
     */
    public static int check_icon = com.wellelia.main.R.id.check_icon;
    public static int choiceSubtitle = com.wellelia.main.R.id.choiceSubtitle;
    public static int choiceTitle = com.wellelia.main.R.id.choiceTitle;
    public static int code = com.wellelia.main.R.id.code;
    /**
     * R.id.container is also copied into E, fragmentContainer and fragment_container in the
     * settings group, so four names hold one value. Reassigning one of them leaves the other three
     * unchanged.
     */
    public static int container = com.wellelia.main.R.id.container;
    public static int count = com.wellelia.main.R.id.count;
    public static int country = com.wellelia.main.R.id.country;
    public static int date = com.wellelia.main.R.id.date;
    public static int dates = com.wellelia.main.R.id.dates;
    public static int description = com.wellelia.main.R.id.description;
    public static int divider = com.wellelia.main.R.id.divider;
    public static int endIcon = com.wellelia.main.R.id.endIcon;
    public static int firstBar = com.wellelia.main.R.id.firstBar;
    public static int firstValue = com.wellelia.main.R.id.firstValue;
    public static int first_value = com.wellelia.main.R.id.first_value;
    public static int flag = com.wellelia.main.R.id.flag;
    public static int frame = com.wellelia.main.R.id.frame;
    public static int headerLayout = com.wellelia.main.R.id.headerLayout;
    public static int icon = com.wellelia.main.R.id.icon;
    public static int item_root = com.wellelia.main.R.id.item_root;
    public static int label = com.wellelia.main.R.id.label;
    public static int left_value = com.wellelia.main.R.id.left_value;
    public static int lockIcon = com.wellelia.main.R.id.lockIcon;
    public static int name = com.wellelia.main.R.id.name;
    public static int note = com.wellelia.main.R.id.note;
    public static int pairPicker = com.wellelia.main.R.id.pairPicker;
    public static int pairTitle = com.wellelia.main.R.id.pairTitle;
    public static int progress = com.wellelia.main.R.id.progress;
    public static int radio = com.wellelia.main.R.id.radio;
    public static int right_value = com.wellelia.main.R.id.right_value;
    public static int secondBar = com.wellelia.main.R.id.secondBar;
    public static int secondValue = com.wellelia.main.R.id.secondValue;
    public static int second_value = com.wellelia.main.R.id.second_value;
    public static int selection_icon = com.wellelia.main.R.id.selection_icon;
    public static int sellIcon = com.wellelia.main.R.id.sellIcon;
    public static int startIcon = com.wellelia.main.R.id.startIcon;
    /**
     * The seven state ids are listed in name order (D1, H1, H4, M1, M15, M30, M5), not by period
     * length. Order has no effect here, because no initializer in this class reads another field.
     */
    public static int stateD1 = com.wellelia.main.R.id.stateD1;
    public static int stateH1 = com.wellelia.main.R.id.stateH1;
    public static int stateH4 = com.wellelia.main.R.id.stateH4;
    public static int stateM1 = com.wellelia.main.R.id.stateM1;
    public static int stateM15 = com.wellelia.main.R.id.stateM15;
    public static int stateM30 = com.wellelia.main.R.id.stateM30;
    public static int stateM5 = com.wellelia.main.R.id.stateM5;
    public static int stateText = com.wellelia.main.R.id.stateText;
    public static int status_icon = com.wellelia.main.R.id.status_icon;
    public static int status_text = com.wellelia.main.R.id.status_text;
    public static int strategyProgress = com.wellelia.main.R.id.strategyProgress;
    public static int strategySubtitle = com.wellelia.main.R.id.strategySubtitle;
    public static int strategyTitle = com.wellelia.main.R.id.strategyTitle;
    public static int subtitle = com.wellelia.main.R.id.subtitle;
    public static int subtitleText = com.wellelia.main.R.id.subtitleText;
    public static int subtitle_text = com.wellelia.main.R.id.subtitle_text;
    public static int summary = com.wellelia.main.R.id.summary;
    public static int switch_view = com.wellelia.main.R.id.switch_view;
    public static int third_value = com.wellelia.main.R.id.third_value;
    public static int thumbnail = com.wellelia.main.R.id.thumbnail;
    public static int time = com.wellelia.main.R.id.time;
    public static int timeframeList = com.wellelia.main.R.id.timeframeList;
    /**
     * timeframe_icon_1 to timeframe_icon_10 are declared in text order, so _10 comes right after
     * _1. The number is part of each name only; nothing in this class maps an index to a field.
     */
    public static int timeframe_icon_1 = com.wellelia.main.R.id.timeframe_icon_1;
    public static int timeframe_icon_10 = com.wellelia.main.R.id.timeframe_icon_10;
    public static int timeframe_icon_2 = com.wellelia.main.R.id.timeframe_icon_2;
    public static int timeframe_icon_3 = com.wellelia.main.R.id.timeframe_icon_3;
    public static int timeframe_icon_4 = com.wellelia.main.R.id.timeframe_icon_4;
    public static int timeframe_icon_5 = com.wellelia.main.R.id.timeframe_icon_5;
    public static int timeframe_icon_6 = com.wellelia.main.R.id.timeframe_icon_6;
    public static int timeframe_icon_7 = com.wellelia.main.R.id.timeframe_icon_7;
    public static int timeframe_icon_8 = com.wellelia.main.R.id.timeframe_icon_8;
    public static int timeframe_icon_9 = com.wellelia.main.R.id.timeframe_icon_9;
    public static int timeframe_time = com.wellelia.main.R.id.timeframe_time;
    public static int timeframe_title = com.wellelia.main.R.id.timeframe_title;
    public static int title = com.wellelia.main.R.id.title;
    public static int titleText = com.wellelia.main.R.id.titleText;
    public static int title_text = com.wellelia.main.R.id.title_text;
    public static int value = com.wellelia.main.R.id.value;
    public static int value_text = com.wellelia.main.R.id.value_text;
    public static int video_title = com.wellelia.main.R.id.video_title;
    public static int weekdays_header = com.wellelia.main.R.id.weekdays_header;
    /**
     * From here to timeframeRow the ten ids are no longer in name order but stay in the ui group.
     * Reordering them changes nothing, since each initializer stands alone.
     */
    public static int article_container = com.wellelia.main.R.id.article_container;
    public static int contentLayout = com.wellelia.main.R.id.contentLayout;
    /**
     * content_scroll and contentScroll (analyses group) copy different R.id entries, as do
     * error_layout here and errorLayout in the rates group. Using the wrong spelling finds no
     * view.
     */
    public static int content_scroll = com.wellelia.main.R.id.content_scroll;
    public static int error_layout = com.wellelia.main.R.id.error_layout;
    public static int retry_container = com.wellelia.main.R.id.retry_container;
    public static int retry_layout = com.wellelia.main.R.id.retry_layout;
    public static int strategies_recycler = com.wellelia.main.R.id.strategies_recycler;
    public static int strategies_swipe_refresh = com.wellelia.main.R.id.strategies_swipe_refresh;
    public static int timeframeLabel = com.wellelia.main.R.id.timeframeLabel;
    public static int timeframeRow = com.wellelia.main.R.id.timeframeRow;

    // rates: converter, interest rates, market, fix dates
    public static int accountTotal = com.wellelia.main.R.id.accountTotal;
    /**
     * The rates group keeps several state-view ids that differ from others only in spelling.
     * errorText differs from error_text, retryButton from retry_button, and swipeRefresh from
     * swipeRefreshLayout and from swipe_refresh in the calendar group. Each copies its own R.id
     * value.
     */
    public static int contactButton = com.wellelia.main.R.id.contactButton;
    public static int country_text = com.wellelia.main.R.id.country_text;
    public static int customizeLayout = com.wellelia.main.R.id.customizeLayout;
    public static int data_panel = com.wellelia.main.R.id.data_panel;
    public static int date_text = com.wellelia.main.R.id.date_text;
    public static int description_text = com.wellelia.main.R.id.description_text;
    public static int empty_text = com.wellelia.main.R.id.empty_text;
    public static int emptyLayout = com.wellelia.main.R.id.emptyLayout;
    public static int error_panel = com.wellelia.main.R.id.error_panel;
    public static int error_text = com.wellelia.main.R.id.error_text;
    public static int errorLayout = com.wellelia.main.R.id.errorLayout;
    public static int errorMessage = com.wellelia.main.R.id.errorMessage;
    public static int errorText = com.wellelia.main.R.id.errorText;
    public static int fixDatesList = com.wellelia.main.R.id.fixDatesList;
    public static int flag_image = com.wellelia.main.R.id.flag_image;
    public static int interest_list = com.wellelia.main.R.id.interest_list;
    public static int interestRecycler = com.wellelia.main.R.id.interestRecycler;
    public static int itemsList = com.wellelia.main.R.id.itemsList;
    public static int listOverlay = com.wellelia.main.R.id.listOverlay;
    public static int loadingLayout = com.wellelia.main.R.id.loadingLayout;
    public static int messageButton = com.wellelia.main.R.id.messageButton;
    public static int messageLayout = com.wellelia.main.R.id.messageLayout;
    public static int messageText = com.wellelia.main.R.id.messageText;
    public static int name_text = com.wellelia.main.R.id.name_text;
    public static int noResultsLayout = com.wellelia.main.R.id.noResultsLayout;
    public static int placeholderAction = com.wellelia.main.R.id.placeholderAction;
    public static int placeholderLayout = com.wellelia.main.R.id.placeholderLayout;
    public static int reloadButton = com.wellelia.main.R.id.reloadButton;
    public static int reloadLayout = com.wellelia.main.R.id.reloadLayout;
    public static int retry_button = com.wellelia.main.R.id.retry_button;
    public static int retryButton = com.wellelia.main.R.id.retryButton;
    public static int scrollView = com.wellelia.main.R.id.scrollView;
    public static int sourceAmount = com.wellelia.main.R.id.sourceAmount;
    public static int sourceCurrencyCode = com.wellelia.main.R.id.sourceCurrencyCode;
    public static int sourceCurrencyLayout = com.wellelia.main.R.id.sourceCurrencyLayout;
    public static int sourceCurrencyNote = com.wellelia.main.R.id.sourceCurrencyNote;
    /**
     * swapButton is the only converter id without a source and target counterpart. The Amount,
     * CurrencyCode, CurrencyLayout and CurrencyNote fields each appear once per side.
     */
    public static int swapButton = com.wellelia.main.R.id.swapButton;
    public static int swipeRefresh = com.wellelia.main.R.id.swipeRefresh;
    public static int swipeRefreshLayout = com.wellelia.main.R.id.swipeRefreshLayout;
    public static int targetAmount = com.wellelia.main.R.id.targetAmount;
    public static int targetCurrencyCode = com.wellelia.main.R.id.targetCurrencyCode;
    public static int targetCurrencyLayout = com.wellelia.main.R.id.targetCurrencyLayout;
    public static int targetCurrencyNote = com.wellelia.main.R.id.targetCurrencyNote;

    // analyses: lists, favourites, the article, the image viewer
    public static int contentFrame = com.wellelia.main.R.id.contentFrame;
    public static int contentScroll = com.wellelia.main.R.id.contentScroll;
    public static int contentContainer = com.wellelia.main.R.id.contentContainer;
    public static int dateText = com.wellelia.main.R.id.dateText;
    public static int authorText = com.wellelia.main.R.id.authorText;
    public static int entryHeader = com.wellelia.main.R.id.entryHeader;
    public static int entryOpen = com.wellelia.main.R.id.entryOpen;
    public static int entryPriceInfo = com.wellelia.main.R.id.entryPriceInfo;
    public static int targetsHeader = com.wellelia.main.R.id.targetsHeader;
    public static int targetsOpen = com.wellelia.main.R.id.targetsOpen;
    public static int targetsInfo = com.wellelia.main.R.id.targetsInfo;
    /**
     * The second to sixth entry rows each have a Row, Text and Divider field, but the first row
     * has only Row and Text; there is no entryFirstDivider. Code that handles dividers by row
     * position has no field to read for the first row.
     */
    public static int entryFirstRow = com.wellelia.main.R.id.entryFirstRow;
    public static int entryFirstText = com.wellelia.main.R.id.entryFirstText;
    public static int entrySecondRow = com.wellelia.main.R.id.entrySecondRow;
    public static int entrySecondText = com.wellelia.main.R.id.entrySecondText;
    public static int entrySecondDivider = com.wellelia.main.R.id.entrySecondDivider;
    public static int entryThirdRow = com.wellelia.main.R.id.entryThirdRow;
    public static int entryThirdText = com.wellelia.main.R.id.entryThirdText;
    public static int entryThirdDivider = com.wellelia.main.R.id.entryThirdDivider;
    public static int entryFourthRow = com.wellelia.main.R.id.entryFourthRow;
    public static int entryFourthText = com.wellelia.main.R.id.entryFourthText;
    public static int entryFourthDivider = com.wellelia.main.R.id.entryFourthDivider;
    public static int entryFifthRow = com.wellelia.main.R.id.entryFifthRow;
    public static int entryFifthText = com.wellelia.main.R.id.entryFifthText;
    public static int entryFifthDivider = com.wellelia.main.R.id.entryFifthDivider;
    public static int entrySixthRow = com.wellelia.main.R.id.entrySixthRow;
    public static int entrySixthText = com.wellelia.main.R.id.entrySixthText;
    public static int entrySixthDivider = com.wellelia.main.R.id.entrySixthDivider;
    /**
     * The targets rows follow the same pattern. targetsFirstRow and targetsFirstText have no
     * divider partner, while each row from the second to the sixth has one.
     */
    public static int targetsFirstRow = com.wellelia.main.R.id.targetsFirstRow;
    public static int targetsFirstText = com.wellelia.main.R.id.targetsFirstText;
    public static int targetsSecondRow = com.wellelia.main.R.id.targetsSecondRow;
    public static int targetsSecondText = com.wellelia.main.R.id.targetsSecondText;
    public static int targetsSecondDivider = com.wellelia.main.R.id.targetsSecondDivider;
    public static int targetsThirdRow = com.wellelia.main.R.id.targetsThirdRow;
    public static int targetsThirdText = com.wellelia.main.R.id.targetsThirdText;
    public static int targetsThirdDivider = com.wellelia.main.R.id.targetsThirdDivider;
    public static int targetsFourthRow = com.wellelia.main.R.id.targetsFourthRow;
    public static int targetsFourthText = com.wellelia.main.R.id.targetsFourthText;
    public static int targetsFourthDivider = com.wellelia.main.R.id.targetsFourthDivider;
    public static int targetsFifthRow = com.wellelia.main.R.id.targetsFifthRow;
    public static int targetsFifthText = com.wellelia.main.R.id.targetsFifthText;
    public static int targetsFifthDivider = com.wellelia.main.R.id.targetsFifthDivider;
    public static int targetsSixthRow = com.wellelia.main.R.id.targetsSixthRow;
    public static int targetsSixthText = com.wellelia.main.R.id.targetsSixthText;
    public static int targetsSixthDivider = com.wellelia.main.R.id.targetsSixthDivider;
    public static int close_button = com.wellelia.main.R.id.close_button;
    public static int image = com.wellelia.main.R.id.image;
    public static int recyclerView = com.wellelia.main.R.id.recyclerView;
    public static int progressLayout = com.wellelia.main.R.id.progressLayout;
    public static int bottomLayout = com.wellelia.main.R.id.bottomLayout;
    public static int reloadArea = com.wellelia.main.R.id.reloadArea;
    public static int statusText = com.wellelia.main.R.id.statusText;
    public static int favoritesList = com.wellelia.main.R.id.favoritesList;
    public static int placeholderIcon = com.wellelia.main.R.id.placeholderIcon;
    public static int placeholderText = com.wellelia.main.R.id.placeholderText;
    public static int action_favorite = com.wellelia.main.R.id.action_favorite;
    public static int action_chart = com.wellelia.main.R.id.action_chart;
    // calendar: holidays, the day dialog, the event detail
    public static int calendarContainer = com.wellelia.main.R.id.calendarContainer;
    /**
     * calendarContainer copies its own R.id entry, separate from calendar_container in the ui
     * group. calendarLoading and calendarEmpty are likewise separate from the loading and empty
     * ids elsewhere in the class.
     */
    public static int calendarLoading = com.wellelia.main.R.id.calendarLoading;
    public static int calendarEmpty = com.wellelia.main.R.id.calendarEmpty;
    public static int monthText = com.wellelia.main.R.id.monthText;
    public static int yearText = com.wellelia.main.R.id.yearText;
    public static int primaryNavButton = com.wellelia.main.R.id.primaryNavButton;
    public static int secondaryNavButton = com.wellelia.main.R.id.secondaryNavButton;
    public static int tertiaryActionLayout = com.wellelia.main.R.id.tertiaryActionLayout;
    public static int holidaysRecycler = com.wellelia.main.R.id.holidaysRecycler;
    public static int holidaysEmptyText = com.wellelia.main.R.id.holidaysEmptyText;
    public static int dayText = com.wellelia.main.R.id.dayText;
    public static int dayOfWeekText = com.wellelia.main.R.id.dayOfWeekText;
    /**
     * swipe_refresh and loading_layout are spelled differently from swipeRefresh and loadingLayout
     * in the rates group, and each maps to a different R.id value.
     */
    public static int swipe_refresh = com.wellelia.main.R.id.swipe_refresh;
    public static int loading_layout = com.wellelia.main.R.id.loading_layout;
    public static int icon_image = com.wellelia.main.R.id.icon_image;
    public static int location_text = com.wellelia.main.R.id.location_text;
    public static int organizer_text = com.wellelia.main.R.id.organizer_text;
    public static int notes_text = com.wellelia.main.R.id.notes_text;
    public static int event_item_list = com.wellelia.main.R.id.event_item_list;
    // settings: SettingsActivity, its pages and the MetaTrader server list
    public static int E = com.wellelia.main.R.id.container;
    /**
     * fragmentContainer and fragment_container are two more copies of R.id.container, next to E on
     * the line above and container in the ui group. All four read the same number until one is
     * reassigned.
     */
    public static int fragmentContainer = com.wellelia.main.R.id.container;
    public static int fragment_container = com.wellelia.main.R.id.container;
    public static int toolbar = com.wellelia.main.R.id.toolbar;
    public static int server_list = com.wellelia.main.R.id.server_list;
    public static int message_layout = com.wellelia.main.R.id.message_layout;
    public static int empty_layout = com.wellelia.main.R.id.empty_layout;
    public static int empty_reload = com.wellelia.main.R.id.empty_reload;
    public static int message_text = com.wellelia.main.R.id.message_text;
    public static int message_retry = com.wellelia.main.R.id.message_retry;
    public static int video_container = com.wellelia.main.R.id.video_container;
    public static int offlineLayout = com.wellelia.main.R.id.offlineLayout;
    public static int video_courses_recycler = com.wellelia.main.R.id.video_courses_recycler;
    public static int video_courses_swipe_refresh = com.wellelia.main.R.id.video_courses_swipe_refresh;
    public static int web_container = com.wellelia.main.R.id.web_container;
    public static int view_pager = com.wellelia.main.R.id.view_pager;
    public static int drawer_layout = com.wellelia.main.R.id.drawer_layout;
    public static int tab_layout = com.wellelia.main.R.id.tab_layout;
    public static int nav_view = com.wellelia.main.R.id.nav_view;
    public static int action_filter = com.wellelia.main.R.id.action_filter;
    public static int action_refresh = com.wellelia.main.R.id.action_refresh;
    public static int action_classic_view = com.wellelia.main.R.id.action_classic_view;
    public static int about_list = com.wellelia.main.R.id.about_list;
    public static int version_text = com.wellelia.main.R.id.version_text;
    public static int build_text = com.wellelia.main.R.id.build_text;
    public static int notice_text = com.wellelia.main.R.id.notice_text;
    /**
     * pageContainer copies its own R.id.pageContainer entry and is not one of the R.id.container
     * aliases above.
     */
    public static int pageContainer = com.wellelia.main.R.id.pageContainer;
    public static int bottomNavigation = com.wellelia.main.R.id.bottomNavigation;

    // calendar: the economic calendar tab
    public static int dateDayText = com.wellelia.main.R.id.dateDayText;
    /**
     * The economic calendar tab's empty-state ids, emptyView and noDataView, add to emptyLayout,
     * empty_layout and calendarEmpty elsewhere in the class. Each is a separate R.id entry.
     */
    public static int dateYearText = com.wellelia.main.R.id.dateYearText;
    public static int previousDayButton = com.wellelia.main.R.id.previousDayButton;
    public static int nextDayButton = com.wellelia.main.R.id.nextDayButton;
    public static int todayButton = com.wellelia.main.R.id.todayButton;
    public static int emptyView = com.wellelia.main.R.id.emptyView;
    public static int noDataView = com.wellelia.main.R.id.noDataView;
}
