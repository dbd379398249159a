package com.lorderex.analyticsplatform;

import app.core.AppsFlyerHelper;
import app.core.NavItems;
import app.core.TabItems;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.appsflyer.share.CrossPromotionHelper;
import com.wellelia.main.MainApp;

import app.core2.IdResourcesC;

import java.util.HashMap;
import java.util.Map;


import app.util.AppUtils;
import app.util.Logger;
import app.util.Prefs;

import app.model.MenuAction;
import app.model.MenuGroup;
import app.model.SettingsNode;

public class BrandingConfig implements interfaces.BrandingConfig {

  /**
   * Host used for every link built here: the privacy policy, the APK downloads and the register
   * page.
   */
  private final String domain = "broker.example";

  private MenuGroup[] cachedMenuGroups;
  private SettingsNode[] cachedNavItems;

  @Override
  public MenuAction[] getMenuActions() {
    // A fresh array is made on every call, and the labels are resolved from the application
    // context each time.
    return new MenuAction[] {
        new MenuAction(MainApp.appContext.getString(IdResourcesC.moreApps), "YOUR_DEVELOPER_ID",
            3, null),
        new MenuAction(MainApp.appContext.getString(IdResourcesC.privacyPolicy), "https://" + domain + "/privacy-policy",
            1, null)
    };
  }

  @Override
  public String getAppName() {
    // The copyright year comes from a fixed timestamp, not the current time.
    String year = AppUtils.formatDate(1753125103938L, "yyyy");
    return "Example Holdings Limited, " + MainApp.appContext.getString(IdResourcesC.footerNotice) + "\\\n\\\n©" + year + " Example Broker";
  }

  @Override
  public SettingsNode[] getTabs() {
    SettingsNode[] items = cachedNavItems;
    if (items != null) return items;

    // There is no locking, so two threads may both build the array and the last write wins; if
    // TabItems returns null, it is fetched again on the next call.
    return cachedNavItems = TabItems.getTabs();
  }

  @Override
  public Map<String, Map<String, String>> getReplacements() {
    // Returns null, not an empty map, so callers must check for null.
    return null;
  }

  @Override
  public MenuGroup[] getMenuGroups() {
    MenuGroup[] groups = cachedMenuGroups;
    if (groups != null) return groups;

    MenuAction[] group1 = {
        new MenuAction("register_po_web_link", ctx -> openRegisterPage(ctx), 6, "ic_nav_user")
    };
    MenuAction[] group2 = {
        new MenuAction("register_po_tp", ctx -> openPromotionStore(ctx), 6, "ic_launch"),
        new MenuAction("app_name_signals", "https://" + domain + "/apk/trade_signals-release.apk", 4, "ic_launch", 6),
        new MenuAction("app_name_strategies", "https://" + domain + "/apk/trade_strategies-release.apk", 4, "ic_launch", 7)
    };

    return cachedMenuGroups = new MenuGroup[] {
        new MenuGroup(IdResourcesC.registration, group1),
        new MenuGroup(IdResourcesC.apps, group2),
        new MenuGroup(IdResourcesC.navigation, NavItems.getNavItems())
    };
  }

  private void openRegisterPage(Context ctx){
    StringBuilder url = new StringBuilder();
    String appsFlyerExtra = Prefs.getString("APPSFLYER_EXTRA", "");
    if (!appsFlyerExtra.isEmpty()) {
      url.append("?").append(appsFlyerExtra);
    }
    // Example: a stored extra "src=x" gives "?src=x&appsflyer_id=<uid>", an empty extra gives
    // "?appsflyer_id=<uid>", and an extra that already contains appsflyer_id is used unchanged.
    if (!url.toString().contains("appsflyer_id")) {
      String uid = AppsFlyerHelper.getUid(null);
      url.append(url.length() != 0 ? "&" : "?");
      url.append("appsflyer_id=");
      url.append(uid);
    }

    try {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setData(Uri.parse("https://" + domain + "/register" + url));
      ctx.startActivity(intent);
    } catch (Exception e) {
      Logger.logException(e);
    }
  }

  private void openPromotionStore(Context ctx){
    Map<String, String> map = new HashMap<>(1);
    String appsFlyerExtra = Prefs.getString("APPSFLYER_EXTRA", "");
    // The parameter is added only when an extra is stored; otherwise the map passed on is empty.
    if (!appsFlyerExtra.isEmpty()){
      map.put("install_from_other_app", appsFlyerExtra);
    }

    try {
      CrossPromotionHelper.logAndOpenStore(ctx, "com.example.webtrader", "From Analytics App", map);
    } catch (Exception e){
      Logger.logException(e);
    }
  }
}
