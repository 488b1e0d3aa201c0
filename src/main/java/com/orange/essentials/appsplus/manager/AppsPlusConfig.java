/*
 * Holds the settings that AppsPlusManager.with reads once at startup: the application context, the
 * API key, the target environment, the logging switch and the default locale string captured when
 * the object is built. The two public handler fields start as empty implementations, so the
 * manager can call them without null checks. An app replaces them to receive list results, errors,
 * update requests and widget events. The three shorter constructors all chain into the
 * four-argument one, filling in PRODUCTION and logging off where those are left out.
 */
package com.orange.essentials.appsplus.manager;

import android.content.Context;

import com.orange.essentials.appsplus.api.AppsPlusEnvironment;
import com.orange.essentials.appsplus.handler.AppsPlusAppListHandler;
import com.orange.essentials.appsplus.handler.AppsPlusReceivedAppListHandler;
import com.orange.essentials.appsplus.model.AppsPlusApplication;
import com.orange.essentials.appsplus.model.AppsPlusSection;

import java.util.ArrayList;
import java.util.Locale;

public class AppsPlusConfig {
  /**
   * Captured once at construction, so a later locale change is not seen by list requests. The
   * value is in Locale.toString form, e.g. fr_FR, not a bare ISO language code.
   */
  final String lang = Locale.getDefault().toString();
  final Context context;
  final String apikey;
  final boolean loggingEnabled;

  ////////////////////////////////////////////////////////////////
  //  APPS PLUS SDK Optional Configuration
  ////////////////////////////////////////////////////////////////

  /**
   * Handler managing new apps list refresh request
   *
   * @see AppsPlusReceivedAppListHandler
   */
  public AppsPlusReceivedAppListHandler onAppsPlusReceivedAppListHandler =
      new AppsPlusReceivedAppListHandler() {

        @Override
        public void onReceivedAppList(ArrayList<AppsPlusSection> appsplussections, boolean isCache) {

        }

        @Override
        public void onReceivedAppListErrorHandler(int error) {

        }

        @Override
        public void onRequestAppListUpdate() {

        }
      };

  /**
   * Handler managing AppsPlus interactions inside the app list widget
   *
   * @see AppsPlusAppListHandler
   */
  public AppsPlusAppListHandler onAppListHandler = new AppsPlusAppListHandler() {

    @Override
    public void appListDidShowApplications(AppsPlusApplication app) {

    }

    @Override
    public void appListWillShareApplication(AppsPlusApplication app) {

    }

    @Override
    public void appListDidSelectApplication(AppsPlusApplication app) {

    }
  };

  /**
   * A constructor always overwrites this initializer, because every overload passes an environment
   * through to the four-argument constructor.
   */
  AppsPlusEnvironment environment = AppsPlusEnvironment.PRODUCTION;

  ////////////////////////////////////////////////////////////////
  //  CONSTRUCTORS
  ////////////////////////////////////////////////////////////////

  public AppsPlusConfig(Context context, String apikey, AppsPlusEnvironment environment,
                        boolean loggingEnabled) {
    this.context = context;
    this.apikey = apikey;
    this.environment = environment;
    this.loggingEnabled = loggingEnabled;
  }

  public AppsPlusConfig(Context context, String apikey, AppsPlusEnvironment environment) {
    this(context, apikey, environment, false);
  }

  public AppsPlusConfig(Context context, String apikey, boolean loggingEnabled) {
    this(context, apikey, AppsPlusEnvironment.PRODUCTION, loggingEnabled);
  }

  public AppsPlusConfig(Context context, String apikey) {
    this(context, apikey, AppsPlusEnvironment.PRODUCTION, false);
  }

}
