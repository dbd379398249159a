/*
 * Mutable static string ids copied from R on first load: five subtitles, one per intro channel,
 * then the register, do_have_account and login texts.
 */
package app.resources2;

/** The intro screen's texts. */
public abstract class StringResources
{
	public static int login_page_subtitle_analytics = R.string.login_page_subtitle_analytics;
	public static int login_page_subtitle_messenger = R.string.login_page_subtitle_messenger;
	public static int login_page_subtitle_signals = R.string.login_page_subtitle_signals;
	public static int login_page_subtitle_strategies = R.string.login_page_subtitle_strategies;
	public static int login_page_subtitle_trading = R.string.login_page_subtitle_trading;
	/**
	 * Field names match their R string names exactly, so the same id is found under either name.
	 */
	public static int register = R.string.register;
	public static int do_have_account = R.string.do_have_account;
	public static int login = R.string.login;
}
