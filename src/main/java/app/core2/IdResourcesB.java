/*
 * Holds a second set of ints as public static, non-final fields. It starts with 83 literal ints
 * under letter-and-suffix names, then copies of layout resources from the generated R, plus one
 * menu resource. The copies are grouped by screen area under the existing section comments, and
 * several names point at the same layout. None is a compile-time constant, and a write to any
 * field changes what every later reader gets.
 */
package app.core2;

import com.wellelia.main.R;

public abstract class IdResourcesB {
    /**
     * The literals rise strictly in the order id_a to id_z, idA to idZ, id_a0 to id_z0, then idA0
     * to idE0, from 2131558430 to 2131558695, with no repeats. The upper-case suffix-0 run stops
     * at idE0, so there is no idF0 or later.
     */
    public static int idA = 2131558508;
    public static int idA0 = 2131558691;
    public static int idB = 2131558509;

    public static int idB0 = 2131558692;
    public static int idC = 2131558510;

    public static int idC0 = 2131558693;
    public static int idD = 2131558511;

    public static int idD0 = 2131558694;
    public static int idE = 2131558514;

    public static int idE0 = 2131558695;
    public static int idF = 2131558515;

    public static int idG = 2131558516;
    public static int idH = 2131558517;
    public static int idI = 2131558518;
    public static int idJ = 2131558519;
    public static int idK = 2131558520;
    public static int idL = 2131558524;
    public static int idM = 2131558525;
    public static int idN = 2131558526;
    public static int idO = 2131558527;
    public static int idP = 2131558528;
    public static int idQ = 2131558529;
    public static int idR = 2131558530;
    public static int idS = 2131558531;
    public static int idT = 2131558532;
    public static int idU = 2131558533;
    public static int idV = 2131558534;
    public static int idW = 2131558535;
    public static int idX = 2131558537;
    public static int idY = 2131558538;
    public static int idZ = 2131558539;
    /**
     * id_a = 2131558430 is the smallest literal in the class, 78 below idA = 2131558508. The
     * lowercase base run ends at id_z = 2131558501.
     */
    public static int id_a = 2131558430;
    public static int id_a0 = 2131558540;

    public static int id_b = 2131558432;
    public static int id_b0 = 2131558544;

    public static int id_c = 2131558435;
    public static int id_c0 = 2131558548;

    public static int id_d = 2131558437;
    public static int id_d0 = 2131558549;

    public static int id_e = 2131558439;
    public static int id_e0 = 2131558550;

    public static int id_f = 2131558440;
    public static int id_f0 = 2131558551;

    public static int id_g = 2131558442;
    public static int id_g0 = 2131558560;

    public static int id_h = 2131558443;
    public static int id_h0 = 2131558563;

    public static int id_i = 2131558444;
    public static int id_i0 = 2131558594;

    public static int id_j = 2131558445;
    public static int id_j0 = 2131558595;

    public static int id_k = 2131558446;
    public static int id_k0 = 2131558665;

    public static int id_l = 2131558447;
    public static int id_l0 = 2131558666;

    public static int id_m = 2131558452;
    public static int id_m0 = 2131558667;

    public static int id_n = 2131558453;
    public static int id_n0 = 2131558668;

    public static int id_o = 2131558454;
    public static int id_o0 = 2131558669;

    public static int id_p = 2131558457;
    public static int id_p0 = 2131558670;

    public static int id_q = 2131558458;
    public static int id_q0 = 2131558672;

    public static int id_r = 2131558459;
    public static int id_r0 = 2131558673;

    public static int id_s = 2131558462;
    public static int id_s0 = 2131558674;

    public static int id_t = 2131558465;
    public static int id_t0 = 2131558675;

    public static int id_u = 2131558466;
    public static int id_u0 = 2131558676;

    public static int id_v = 2131558467;
    public static int id_v0 = 2131558677;

    public static int id_w = 2131558468;
    public static int id_w0 = 2131558681;

    public static int id_x = 2131558485;
    public static int id_x0 = 2131558682;

    public static int id_y = 2131558500;
    public static int id_y0 = 2131558684;

    public static int id_z = 2131558501;
    public static int id_z0 = 2131558685;
    /**
     * R is imported as com.wellelia.main.R, so these short R.layout references and the fully
     * qualified ones below name the same generated class.
     */
    public static int dialog_confirm = R.layout.dialog_confirm;
    public static int dialog_date_picker = R.layout.dialog_date_picker;
    public static int dialog_font_size = R.layout.dialog_font_size;
    public static int dialog_notifications = R.layout.dialog_notifications;

    // ui: list rows, custom views, preference rows
    public static int card_item = com.wellelia.main.R.layout.card_item;
    /**
     * checkItem and check_item both copy R.layout.check_item. listFooter and list_footer,
     * listHeader and list_header, and listItem and list_item likewise share their layouts.
     * Reassigning one name of a pair leaves its partner holding the original value.
     */
    public static int checkFooter = com.wellelia.main.R.layout.check_footer;
    public static int checkHeader = com.wellelia.main.R.layout.check_header;
    public static int checkItem = com.wellelia.main.R.layout.check_item;
    public static int checkRow = com.wellelia.main.R.layout.check_row;
    public static int check_item = com.wellelia.main.R.layout.check_item;
    public static int choiceItem = com.wellelia.main.R.layout.choice_item;
    public static int countryHeader = com.wellelia.main.R.layout.country_header;
    public static int countryRow = com.wellelia.main.R.layout.country_row;
    public static int date_item = com.wellelia.main.R.layout.date_item;
    public static int history_header = com.wellelia.main.R.layout.history_header;
    public static int itemRow = com.wellelia.main.R.layout.item_row;
    public static int item_checkable = com.wellelia.main.R.layout.item_checkable;
    public static int item_history = com.wellelia.main.R.layout.item_history;
    public static int item_layout = com.wellelia.main.R.layout.item_layout;
    public static int item_timeframe = com.wellelia.main.R.layout.item_timeframe;
    public static int lessonList = com.wellelia.main.R.layout.lesson_list;
    public static int listFooter = com.wellelia.main.R.layout.list_footer;
    public static int listHeader = com.wellelia.main.R.layout.list_header;
    public static int listItem = com.wellelia.main.R.layout.list_item;
    public static int list_footer = com.wellelia.main.R.layout.list_footer;
    public static int list_header = com.wellelia.main.R.layout.list_header;
    public static int list_item = com.wellelia.main.R.layout.list_item;
    public static int optionItem = com.wellelia.main.R.layout.option_item;
    public static int rowItem = com.wellelia.main.R.layout.row_item;
    public static int section_header = com.wellelia.main.R.layout.section_header;
    public static int server_item = com.wellelia.main.R.layout.server_item;
    public static int settingsBottomDivider = com.wellelia.main.R.layout.settings_bottom_divider;
    public static int settingsCategory = com.wellelia.main.R.layout.settings_category;
    public static int settingsDivider = com.wellelia.main.R.layout.settings_divider;
    public static int settingsPreference = com.wellelia.main.R.layout.settings_preference;
    public static int settingsSwitch = com.wellelia.main.R.layout.settings_switch;
    public static int signalHeader = com.wellelia.main.R.layout.signal_header;
    public static int signalItem = com.wellelia.main.R.layout.signal_item;
    public static int signalPairCard = com.wellelia.main.R.layout.signal_pair_card;
    public static int text_item = com.wellelia.main.R.layout.text_item;
    public static int video_item = com.wellelia.main.R.layout.video_item;
    public static int weightedHeader = com.wellelia.main.R.layout.weighted_header;
    public static int weightedRow = com.wellelia.main.R.layout.weighted_row;
    public static int fragmentSignalsList = com.wellelia.main.R.layout.fragment_signals_list;
    /**
     * fragment_strategies_list and strategy_article sit in the ui group. Group placement only
     * affects readability, because every initializer is an independent copy.
     */
    public static int fragment_strategies_list = com.wellelia.main.R.layout.fragment_strategies_list;
    public static int strategy_article = com.wellelia.main.R.layout.strategy_article;

    // analyses: the list, the article's host and its menu
    public static int analListLayout = com.wellelia.main.R.layout.anal_list;
    public static int activity_view_analytics = com.wellelia.main.R.layout.activity_view_analytics;
    /**
     * article_menu holds a menu resource, not a layout, though its int type gives no hint of that.
     * It belongs with a menu inflater, and a layout inflater cannot use it.
     */
    public static int article_menu = com.wellelia.main.R.menu.article_menu;

    // calendar: the day dialog
    public static int holidaysListDialog = com.wellelia.main.R.layout.holidays_list_dialog;

    // settings: SettingsActivity, its pages and the MetaTrader server list
    public static int activity_settings = com.wellelia.main.R.layout.activity_settings;
    public static int sort_options = com.wellelia.main.R.layout.sort_options;
    public static int fragment_server_list = com.wellelia.main.R.layout.fragment_server_list;
    public static int activity_video_analytics = com.wellelia.main.R.layout.activity_video_analytics;
    public static int fragment_video_courses_list = com.wellelia.main.R.layout.fragment_video_courses_list;
    public static int activity_signals_router = com.wellelia.main.R.layout.activity_signals_router;
    public static int activity_strategies_router = com.wellelia.main.R.layout.activity_strategies_router;

    // rates: converter, interest rates, market, fix dates
    public static int fragmentMarketList = com.wellelia.main.R.layout.fragment_market_list;
    public static int fragment_interest = com.wellelia.main.R.layout.fragment_interest;
    public static int interestListFragment = com.wellelia.main.R.layout.fragment_interest_list;
    public static int activity_view_interest = com.wellelia.main.R.layout.activity_view_interest;
    /**
     * authLayout copies R.layout.activity_auth. The field name and the resource name differ, so a
     * text search for one does not find the other.
     */
    public static int authLayout = com.wellelia.main.R.layout.activity_auth;
    public static int activity_home = com.wellelia.main.R.layout.activity_home;
    public static int activity_about = com.wellelia.main.R.layout.activity_about;
    public static int about_item = com.wellelia.main.R.layout.about_item;
    /**
     * multiPageTab copies R.layout.multi_page_tab. It is the last field, and adding fields after
     * it needs no other change.
     */
    public static int multiPageTab = com.wellelia.main.R.layout.multi_page_tab;
}
