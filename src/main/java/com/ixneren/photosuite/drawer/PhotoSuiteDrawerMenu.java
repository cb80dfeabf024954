/*
 * Builds a navigation drawer that lists sibling apps and opens each one, or its promo screen when
 * it is not installed. The constructor reads an app order from remote config and puts each listed
 * app, except the current one, into a submenu; in single-menu mode it adds one item that opens
 * DrawerSuiteDialog, which builds the same list as rows. A row's title and icon come from the
 * static promoApps map, which the first constructor fills, or else from a matching ad offer. Each
 * submenu item id is stored with its package in menuPackageByItemId, and onMenuItemSelected reads
 * it back to call launchApp.
 */
package com.ixneren.photosuite.drawer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.photoeditor.analytics.AppAnalytics;
import app.photoeditor.resources.DrawableResources;
import app.photoeditor.resources.IdResources;
import app.photoeditor.resources.LayoutResources;
import app.photoeditor.resources.MenuResources;
import app.photoeditor.resources.StringResources;

import com.ixneren.ads.lib.Offer;
import com.ixneren.ads.lib.IxnerenAds;
import com.ixneren.common.StringUtil;
import com.ixneren.common.android.Analytics;
import com.ixneren.common.android.AndroidUtil;
import com.ixneren.common.android.ErrorReporting;
import com.ixneren.common.android.DebugAssert;
import com.ixneren.common.android.NavigationDrawer;
import com.ixneren.common.android.PromoSource;
import com.ixneren.common.android.RemoteConfig;
import com.ixneren.common.android.IxnerenAppInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoSuiteDrawerMenu extends NavigationDrawer {

  /**
   * Passes singleMenu false and no exclude list, so this form always builds the full submenu.
   */
  public PhotoSuiteDrawerMenu(AppCompatActivity activity, int drawerLayoutResId, int drawerListResId) {
    this(activity, drawerLayoutResId, drawerListResId, false, null);
  }

  /**
   * One app known to the drawer. Its icon and title resources are used in both the submenu and the
   * dialog. A null activityClass makes launchApp fall back to GenericPromoActivity when the app is
   * not installed.
   */
  private static class MenuAppEntry {
    String packageName;
    Class activityClass = null;
    int titleRes;
    Integer iconRes;

    public MenuAppEntry(String packageName, Context c, Class activityClass, Integer iconRes, int titleRes) {
      this.packageName = packageName;
      this.activityClass = activityClass;
      this.iconRes = iconRes;
      this.titleRes = titleRes;
    }
    
  }
  
  /**
   * Each drawer's own, as each lists its own apps. The constructor fills it with item id to
   * package, and clicks read it back. Ids start at 778.
   */
  private final Map<Integer, String> menuPackageByItemId = new HashMap<Integer, String>();

  private boolean singleMenu = false;
  /**
   * Fills the shared map, keyed by package name. Entries with a null activity class get the
   * generic promo screen. The constructor calls this only while the map is empty, so the first
   * drawer fills it and later drawers reuse it.
   */
  private static void registerPromoApps(Context c) {
    promoApps.put(IxnerenAppInfo.COLLAGE_MAKER.getPackageName(), new MenuAppEntry(IxnerenAppInfo.COLLAGE_MAKER.getPackageName(), c, PhotoCollageMakerPromoActivity.class, DrawableResources.photosuite_drawer_ic_pcm_grey, StringResources.pcm_name));
    promoApps.put(IxnerenAppInfo.SLIDESHOW_MAKER.getPackageName(), new MenuAppEntry(IxnerenAppInfo.SLIDESHOW_MAKER.getPackageName(), c, null, DrawableResources.photosuite_drawer_ic_sm_grey, StringResources.sm_name));
    promoApps.put(IxnerenAppInfo.FACE_CHANGER2.getPackageName(), new MenuAppEntry(IxnerenAppInfo.FACE_CHANGER2.getPackageName(), c, FaceChanger2PromoActivity.class, DrawableResources.photosuite_drawer_ic_fc_grey, StringResources.fc2_name));
    promoApps.put(IxnerenAppInfo.VIDEO_COLLAGE_MAKER.getPackageName(), new MenuAppEntry(IxnerenAppInfo.VIDEO_COLLAGE_MAKER.getPackageName(), c, null, DrawableResources.photosuite_drawer_ic_vcm_grey, StringResources.vcm_name));
    promoApps.put(IxnerenAppInfo.FACE_EDITOR.getPackageName(), new MenuAppEntry(IxnerenAppInfo.FACE_EDITOR.getPackageName(), c, FaceEditorPromoActivity.class, DrawableResources.photosuite_drawer_ic_fe_grey, StringResources.fe_name));
    promoApps.put(IxnerenAppInfo.TALKING_FRIENDS.getPackageName(), new MenuAppEntry(IxnerenAppInfo.TALKING_FRIENDS.getPackageName(), c, null, DrawableResources.photosuite_drawer_ic_tf_grey, StringResources.tf_name));
    promoApps.put(IxnerenAppInfo.PHOTOBOOTH.getPackageName(), new MenuAppEntry(IxnerenAppInfo.PHOTOBOOTH.getPackageName(), c, null, DrawableResources.photosuite_drawer_ic_pb_grey, StringResources.pb_name));
  }

  
  /**
   * Static, so it is shared by every drawer, the dialog and launchApp. In the shown code the
   * dialog opens only from a drawer instance, so the map has been filled by then.
   */
  private static Map<String, MenuAppEntry> promoApps = new HashMap<String, MenuAppEntry>();
  
  /**
   * Remote config key of the drawer order, followed by its default value.
   */
  public static String[] getDefaultDrawerOrder() {
    
    // The key is the one loadDrawerOrder reads. The default lists dot-prefixed short names, which
    // loadDrawerOrder turns into package names.
    return new String[]{"drawer_order2", ".pcm,.sm,.fc2,.vcm,.fe,.tf"};
  }
  
  /**
   * Splits the comma-separated order and resolves each entry that starts with a dot by its short
   * name. For example, ".xyz" is looked up as "xyz" and replaced by that app's package name.
   * Entries without a dot, and short names that resolve to UNKNOWN, are returned as written.
   */
  private static String[] loadDrawerOrder() {
    String drawerOrderStr = RemoteConfig.getInstance().getString("drawer_order2");

    String[] arr = drawerOrderStr.split(",");
    for (int i=0; i<arr.length; i++) {
      String appPackageOrDotShortName = arr[i];
      // The trim applies only to the check and the lookup. An entry that is not replaced keeps its
      // surrounding spaces in the array.
      if (appPackageOrDotShortName.trim().startsWith(".")) {
        IxnerenAppInfo app = IxnerenAppInfo.valueOfShortName(appPackageOrDotShortName.trim().substring(1));
        if (app != IxnerenAppInfo.UNKNOWN) {
          appPackageOrDotShortName = app.getPackageName();
          arr[i] = appPackageOrDotShortName;
        }
      }
    }
    
    return arr;
  }
  
  /**
   * Shows the same ordered list as the drawer submenu, one inflated row per app. It skips the
   * current app but applies no exclude list. Rows are added to the container in drawer order.
   */
  public static class DrawerSuiteDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
      
      
      LayoutInflater inflater = getActivity().getLayoutInflater();
      View dialogView = inflater.inflate(LayoutResources.photosuite_drawer_dialog, null);
      
      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
      builder.setPositiveButton(android.R.string.ok, new OkClickListener(this));
      builder.setTitle(StringResources.our_photography_apps);
      builder.setView(dialogView);

      LinearLayout container = (LinearLayout) dialogView.findViewById(IdResources.dialog_menu_container);
      
      String[] drawerOrder = loadDrawerOrder();

      String currentPackage = AndroidUtil.getAppPackageName(getContext());
      for (String appPackage : drawerOrder) {

        if (appPackage.equals(currentPackage)) {
          continue;
        }
        
        View view = inflater.inflate(LayoutResources.photosuite_drawer_dialog_item, null);
        ImageView iconView = (ImageView) view.findViewById(IdResources.item_icon);
        TextView textView = (TextView) view.findViewById(IdResources.item_text);
        // The promo map is checked before any ad offer, so an app present in both always shows its
        // built-in icon and title.
        if (PhotoSuiteDrawerMenu.promoApps.containsKey(appPackage)) {
          MenuAppEntry appEntry = PhotoSuiteDrawerMenu.promoApps.get(appPackage);
          iconView.setImageResource(appEntry.iconRes);
          textView.setText(appEntry.titleRes);
          bindItemClick(view, appPackage);
          container.addView(view);
          continue;
        }

        // Offer ids that start with a dot are prefixed with "com.ixneren", so ".abc" is compared
        // as "com.ixneren.abc". The first matching offer wins. An app with neither an entry nor an
        // offer has its row inflated but never added.
        List<Offer> offers = IxnerenAds.get().getOffers();
        if (offers != null) {
          for (Offer offer : offers) {
            String offerAppPackage = offer.getId();
            if (offerAppPackage.startsWith(".")) {
              offerAppPackage = "com.ixneren" + offerAppPackage;
            }
            if (offerAppPackage.equals(appPackage)) {
              Bitmap icon = loadMenuIcon(getContext(), offer);
              iconView.setImageBitmap(icon);
              textView.setText(offer.getTitle());
              bindItemClick(view, appPackage);
              container.addView(view);
              break;
            }
          }          
        }
      }
      
      return builder.create();
    }
    
    private void bindItemClick(View itemView, final String appPackage) {
      itemView.setOnClickListener(new ItemClickListener(this, appPackage));
    }
  }
  
  /**
   * Launches through the dialog's activity before dismissing it. Dismissing with state loss still
   * closes the dialog if the activity has already saved its state.
   */
  private static class ItemClickListener implements View.OnClickListener {
    private DialogFragment dialog;
    private String appPackage;
    public ItemClickListener(DialogFragment dialog, String appPackage) {
      this.dialog = dialog;
      this.appPackage = appPackage;
    }
    
    @Override
    public void onClick(View v) {
      launchApp(dialog.getActivity(), appPackage);
      dialog.dismissAllowingStateLoss();
    }
  }


  /**
   * Dismisses the fragment itself instead of only the dialog, so the fragment manager drops it
   * too.
   */
  private static class OkClickListener implements DialogInterface.OnClickListener {
    private DialogFragment dialog;

    public OkClickListener(DialogFragment dialog) {
      this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      this.dialog.dismissAllowingStateLoss();
    }
  }

  /**
   * Reached from the single-menu item. It logs the click under the "suiteDialog" label, then shows
   * a new dialog fragment with no tag.
   */
  private void showSuiteDialog() {
    
    String currentPackage = AndroidUtil.getAppPackageName(activity);
    
    AppAnalytics.getInstance(activity).logEvent("DrawerPhotographyApplicationClicked", "suiteDialog", currentPackage);
    Analytics.getInstance().logEvent("drawerPhotographyAppClicked", new String[]{"suiteDialog"});
    
    new DrawerSuiteDialog().show(activity.getSupportFragmentManager(), null);
  }
  
  /**
   * An empty or missing icon path gives the bundled default icon. Only a thrown error from
   * decodeFile also falls back to that icon and is reported. Otherwise the decoded result is
   * returned as it is.
   */
  private static Bitmap loadMenuIcon(Context context, Offer matchingOffer) {
    Bitmap iconBmp = null;
    String iconPath = matchingOffer.getMenuIconUrl();
    if (StringUtil.isEmpty(iconPath)) {
      iconBmp = BitmapFactory.decodeResource(context.getResources(), DrawableResources.photosuite_drawer_ic_default_grey);
    } else {
      try {
        iconBmp = BitmapFactory.decodeFile(iconPath);
      } catch (Throwable t ) {
        ErrorReporting.getReporter().logException(t);
        iconBmp = BitmapFactory.decodeResource(context.getResources(), DrawableResources.photosuite_drawer_ic_default_grey);
      }
    }
    return iconBmp;
  }
  
  /**
   * Registers the promo apps once, adds the header, then inflates either the single menu or the
   * submenu. In the submenu, each listed app that is not the current app and not excluded becomes
   * one item.
   */
  public PhotoSuiteDrawerMenu(AppCompatActivity activity, int drawerLayoutResId, int drawerListResId, boolean singleMenu, List<IxnerenAppInfo> excludeList) {
    super(activity, drawerLayoutResId, drawerListResId);
    this.singleMenu = singleMenu;
    
    if (promoApps.isEmpty()) {
      registerPromoApps(activity);
    }
    
    navigationView.inflateHeaderView(LayoutResources.photosuite_drawer_header);
    if (singleMenu) {
      navigationView.inflateMenu(MenuResources.photosuite_drawer_menu_single);

    } else {
      
      String[] drawerOrder = loadDrawerOrder();
      
      if (drawerOrder.length > 0) {
        navigationView.inflateMenu(MenuResources.photosuite_drawer_menu);
        
        // The submenu is taken from the first item of the inflated menu, so the menu resource must
        // keep the photography entry with its submenu in first place.
        MenuItem photographyItem = navigationView.getMenu().getItem(0);
        SubMenu suiteSubMenu = photographyItem.getSubMenu();

        String currentPackage = AndroidUtil.getAppPackageName(activity);
        int itemId = 777;
        for (String appPackage : drawerOrder) {
          if (appPackage.equals(currentPackage)) {
            continue;
          }

          // Exclusions are matched by package name, so an excluded app is left out whatever icon
          // source it would have used.
          if (excludeList != null) {
            boolean skipApp = false;
            for (IxnerenAppInfo excludeApp : excludeList) {
              if (excludeApp.getPackageName().equals(appPackage)) {
                skipApp = true;
              }
            }
            if (skipApp) {
              continue;
            }
          }
          
          if (promoApps.containsKey(appPackage)) {
            MenuAppEntry appEntry = promoApps.get(appPackage);
            suiteSubMenu.add(IdResources.photography_suite_menu_group, ++itemId, 0, appEntry.titleRes).setIcon(appEntry.iconRes);
            menuPackageByItemId.put(itemId, appPackage);
            continue;
          }

          // Offers are fetched again for each app that is not in the promo map. A null list means
          // that app is skipped.
          List<Offer> offers = IxnerenAds.get().getOffers();
          if (offers == null) {
            continue;
          }

          for (Offer offer : offers) {
            String offerAppPackage = offer.getId();
            if (offerAppPackage.startsWith(".")) {
              offerAppPackage = "com.ixneren" + offerAppPackage;
            }
            if (offerAppPackage.equals(appPackage)) {
              // itemId is incremented only when an item is actually added. Ids therefore stay
              // consecutive from 778, and each one is mapped to its package for clicks.
              MenuItem item = suiteSubMenu.add(IdResources.photography_suite_menu_group, ++itemId, 0, offer.getTitle());
              Bitmap menuIcon = loadMenuIcon(activity, offer);
              item.setIcon(new BitmapDrawable(activity.getResources(), menuIcon));

              menuPackageByItemId.put(itemId, appPackage);
              break;
            }
          }
        }
      }
    }
  }
  
  /**
   * Suite items launch their app, the single-menu item opens the dialog, and every other group
   * goes straight to the base class.
   */
  @Override
  public boolean onMenuItemSelected(MenuItem item) {
    
    if (item.getGroupId() == IdResources.photography_suite_menu_group) {
      // A true result means the item id had no stored package. The method then returns false
      // without closing the drawer or calling the base class.
      if (launchAppForMenuItem(activity, item.getItemId())) {
        return false;
      }
      closeDrawer();
      
    } else if (item.getGroupId() == IdResources.photography_suite_single_menu_group) {
      showSuiteDialog();
      closeDrawer();
    }

    return super.onMenuItemSelected(item);
  }
  
  /**
   * Logs the click, then either opens the installed app as single-top or starts a promo screen. It
   * starts the entry's own promo activity when one is set, or else GenericPromoActivity, with the
   * package passed under "etpn". Both promo paths tag the source as the drawer.
   */
  private static boolean launchApp(Context context, String appPackage) {
    MenuAppEntry appEntry = promoApps.get(appPackage);
    Class activityClass = null;
    if (appEntry != null) {
      activityClass = appEntry.activityClass;
    }

    String currentPackage = AndroidUtil.getAppPackageName(context);

    AppAnalytics.getInstance(context).logEvent("DrawerPhotographyApplicationClicked", appPackage, currentPackage);
    Analytics.getInstance().logEvent("drawerPhotographyAppClicked", new String[]{appPackage});
        
    if (AndroidUtil.isAppInstalled(context, appPackage)) {
      AndroidUtil.launchApp(context, appPackage, Intent.FLAG_ACTIVITY_SINGLE_TOP);
    } else {
      
      if (activityClass == null) {
        Intent intent = new Intent(context, GenericPromoActivity.class);
        intent.putExtra("source", PromoSource.PHOTOSUITE_DRAWER.getValue());
        intent.putExtra("etpn", appPackage);
        context.startActivity(intent);
      } else {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra("source", PromoSource.PHOTOSUITE_DRAWER.getValue());
        context.startActivity(intent);
      }
    }


    // The result is false on every path, so only launchAppForMenuItem can report true.
    return false;
  }
  
  /**
   * Returns true only when the id is not in this drawer's map, after flagging it with DebugAssert.
   * Otherwise it returns launchApp's result.
   */
  private boolean launchAppForMenuItem(Context context, int itemId) {
    String appPackage = menuPackageByItemId.get(itemId);
    DebugAssert.check(appPackage != null);
    if (appPackage == null) {
      return true;
    }
    return launchApp(context, appPackage);
  }

  /**
   * The base class runs first, then the open is logged with the current package as both event
   * values.
   */
  @Override
  public void onDrawerOpened() {
    super.onDrawerOpened();
    String currentPackage = AndroidUtil.getAppPackageName(activity);
    AppAnalytics.getInstance(activity).logEvent("DrawerOpened", currentPackage, currentPackage);
  }

}
