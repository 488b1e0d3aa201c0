/*
 * Manages the home place and location sharing. It loads the place list from the network and takes
 * the first place with geofencing active as the home. With no home it sends the user to a welcome
 * screen, and with one it builds three tab fragments for publishers, subscribers and place
 * editing. Saving first asks the user to pick a Wi-Fi network in another activity, copies it into
 * the home place, then uploads the place with its picture and geofencing turned on. Subscriber,
 * publisher and settings changes each batch the API call with a network refresh of the affected
 * list into one request, then reload the fragment from the cache; some of them also ask
 * AtHomeManager to refresh geofences.
 */
package com.draladex.app.athome;

import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.CheckedTextView;

import com.draladex.R;
import com.draladex.app.athome.publisher.PublisherListCallbacks;
import com.draladex.app.athome.publisher.PublisherListFragment;
import com.draladex.app.athome.subscriber.SubscriberListCallbacks;
import com.draladex.app.athome.subscriber.SubscriberListFragment;
import com.draladex.app.athome.wifi.WifiPickActivity;
import com.draladex.app.common.edit.EditActivity;
import com.draladex.app.place.edit.PlaceEditCallbacks;
import com.draladex.app.place.edit.PlaceEditFragment;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.databinding.AtHomeMainBinding;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.place.ILocationPublisher;
import com.dranero.fiz.api.place.ILocationSubscriber;
import com.dranero.fiz.api.place.ILocationSubscriptionApiFutured;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.settings.ISettingsApiFutured;
import com.dranero.fiz.api.settings.SettingsKidsAtHome;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;

import java.io.File;
import java.util.List;

public class AtHomeMainActivity extends EditActivity implements SubscriberListCallbacks, PublisherListCallbacks, PlaceEditCallbacks {

    /**
     * Request code that onActivityResult matches to handle the Wi-Fi pick result.
     */
    private static final int REQUEST_PICK_WIFI = 0;

    private AtHomeMainBinding       mBinding;

    private SubscriberListFragment  mSubscriberListFragment;
    private PublisherListFragment   mPublisherListFragment;
    private PlaceEditFragment       mPlaceEditFragment;

    /**
     * Home location.
     */
    private IPlace                  mHomePlace;

    /**
     * Set after the first tab is selected, so later calls to onDataLoaded keep whatever tab the
     * user is on instead of jumping back to publishers.
     */
    private boolean                 mHasInitTabs;

    @Override
    protected boolean isHomeDrawer() {
        return true;
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.at_home_main);
    }

    @Override
    public CacheControl getInitialCacheControl() {
        // The first load comes from the network; onDataLoaded only redirects to the welcome screen
        // when the result is flagged as coming from the network.
        return CacheControl.NETWORK;
    }

    @Override
    protected boolean wantLoadingPane() {
        return false;
    }

    @Override
    public void onLoadData(CacheControl pCacheControl) {
        // Every call registered on this CacheRequest runs together when doIt is called, so the
        // place list is only read inside the callback, after completion.
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccess dataAccess = DataAccessFactory.getDataAccess();

        // *** START REQUEST CONFIG ***
        final CacheResult<List<IPlace>> placeList = dataAccess.getPlaceList(cacheRequest, pCacheControl);

        cacheRequest.addCallback(new IFutureCallback<Boolean>() {
            @Override
            public void onResult(Boolean pResultIsFromNetwork) {
                setResultIsFromNetwork(pResultIsFromNetwork);
                // Reset before scanning so a home place that no longer exists does not survive
                // from a previous load. The flag is a Boolean that may be null, so both checks are
                // needed, and only the first place with it set to true is taken.
                mHomePlace = null;
                for (IPlace p : placeList.getCurrent()) {
                    if (p.getGeofencingActive() != null && p.getGeofencingActive()) {
                        mHomePlace = p;
                        break;
                    }
                }

                notifyDataLoaded();
            }

            @Override
            public void onException(Exception pException) {
                Log.w(pException, "onLoadData");
                onLoadDataException(pException);
            }
        });
        cacheRequest.doIt();
    }

    @Override
    public void onDataLoaded() {
        // With no home place, the redirect happens only for a network answer; a cached answer
        // without a home place leaves the screen as it is.
        if (mHomePlace == null) {
            if (getResultIsFromNetwork()) {
                startActivity(new Intent(this, AtHomeWelcomeActivity.class));
                finish();
                // Passing 0 and 0 suppresses the transition animation, so the welcome screen
                // replaces this one without a visible switch.
                overridePendingTransition(0, 0);
            }
        } else {
            // These getters are called for their side effect: each attaches its fragment to its
            // container if none is there yet. mHomePlace is non-null in this branch, which
            // getPlaceEditFragment needs to build a new fragment.
            getPublisherListFragment();
            getSubscriberListFragment();
            getPlaceEditFragment();

            if (!mHasInitTabs) {
                // Selects the publishers tab as if it had been clicked.
                onChkTabClicked(mBinding.chkTabPublishers);
                mHasInitTabs = true;
            }
        }
    }

    /**
     * Click handler for the three tab views: when pView is one of them, exactly one flag is true,
     * so only that tab is checked and only its container is visible. The save action is shown only
     * while the place tab is open.
     */
    public void onChkTabClicked(View pView) {
        CheckedTextView checkedTextView = (CheckedTextView) pView;

        boolean publisherListFragment = mBinding.chkTabPublishers == checkedTextView;
        boolean subscriberListFragment = mBinding.chkTabSubscribers == checkedTextView;
        boolean placeEditFragment = mBinding.chkTabPlace == checkedTextView;

        mBinding.chkTabPublishers.setChecked(publisherListFragment);
        mBinding.chkTabSubscribers.setChecked(subscriberListFragment);
        mBinding.chkTabPlace.setChecked(placeEditFragment);

        mBinding.conPublisherList.setVisibility(publisherListFragment ? View.VISIBLE : View.GONE);
        mBinding.conSubscriberList.setVisibility(subscriberListFragment ? View.VISIBLE : View.GONE);
        mBinding.conPlace.setVisibility(placeEditFragment ? View.VISIBLE : View.GONE);

        setSaveVisible(placeEditFragment);
    }

    /**
     * Looks up a fragment already in the container first, for example one restored by the fragment
     * manager after recreation, and creates and adds a new one only when none is found, so
     * fragments are not stacked. The result is cached in the field.
     */
    private PublisherListFragment getPublisherListFragment() {
        if (mPublisherListFragment == null) {
            mPublisherListFragment = (PublisherListFragment) getSupportFragmentManager().findFragmentById(R.id.conPublisherList);
            if (mPublisherListFragment == null) {
                mPublisherListFragment = PublisherListFragment.newInstance();

                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.conPublisherList, mPublisherListFragment);
                fragmentTransaction.commit();
            }
        }
        return mPublisherListFragment;
    }

    /**
     * Same lookup-or-create pattern as getPublisherListFragment, for the subscriber container.
     */
    private SubscriberListFragment getSubscriberListFragment() {
        if (mSubscriberListFragment == null) {
            mSubscriberListFragment = (SubscriberListFragment) getSupportFragmentManager().findFragmentById(R.id.conSubscriberList);
            if (mSubscriberListFragment == null) {
                mSubscriberListFragment = SubscriberListFragment.newInstance();

                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.conSubscriberList, mSubscriberListFragment);
                fragmentTransaction.commit();
            }
        }
        return mSubscriberListFragment;
    }

    private PlaceEditFragment getPlaceEditFragment() {
        if (mPlaceEditFragment == null) {
            mPlaceEditFragment = (PlaceEditFragment) getSupportFragmentManager().findFragmentById(R.id.conPlace);
            if (mPlaceEditFragment == null) {
                // A new place fragment is built from the current mHomePlace, so this must not run
                // before a home place is loaded; a fragment already found in the container is
                // reused without this argument.
                mPlaceEditFragment = PlaceEditFragment.newInstance(mHomePlace, true, null);

                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.conPlace, mPlaceEditFragment);
                fragmentTransaction.commit();
            }
        }
        return mPlaceEditFragment;
    }

    /**
     * Accepts or rejects the subscriber, and the same request refreshes the subscriber list from
     * the network, so the cache holds the new state. On success the fragment reloads from the
     * cache, with no second network call. Geofences are refreshed because AtHomeManager only
     * registers them for families with at least one subscribed subscriber.
     */
    @Override
    public void changeState(ILocationSubscriber pLocationSubscriber, boolean pEnable) {
        final IApiClientRequest apiClientRequest = ApiClientRequestFactory.newRequest();
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(apiClientRequest);
        DataAccess dataAccess = DataAccessFactory.getDataAccess();

        // *** START REQUEST CONFIG ***
        if (pEnable) {
            apiClientRequest.getStub(ILocationSubscriptionApiFutured.class).accept(pLocationSubscriber.getSubscriberId());
        } else {
            apiClientRequest.getStub(ILocationSubscriptionApiFutured.class).reject(pLocationSubscriber.getSubscriberId());
        }
        // Refresh list
        dataAccess.getLocationSubscriberList(cacheRequest, CacheControl.NETWORK);

        cacheRequest.addCallback(new IFutureCallback<Boolean>() {
            @Override
            public void onResult(Boolean pResultIsFromNetwork) {
                // Update GUI
                getSubscriberListFragment().requestLoadData(CacheControl.CACHE);
                // Asynchronously refresh geofences
                AtHomeManager.get().requestRefreshGeofences();
            }

            @Override
            public void onException(Exception pException) {
                // ignore. Error is displayed at the end of request.
            }
        });

        // *** RUN REQUEST WITH DIALOG ***
        RequestWithDialog.getBuilder().messageOngoing(R.string.common_pleaseWait).messageFail().build().doIt(this, cacheRequest);
    }

    /**
     * Registers or unregisters the publisher and refreshes the publisher list in the same request.
     * Unlike the subscriber variant, it does not refresh geofences, and its dialog also shows a
     * success message.
     */
    @Override
    public void changeState(ILocationPublisher pLocationPublisher, boolean pEnable) {
        final IApiClientRequest apiClientRequest = ApiClientRequestFactory.newRequest();
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(apiClientRequest);
        DataAccess dataAccess = DataAccessFactory.getDataAccess();

        // *** START REQUEST CONFIG ***
        if (pEnable) {
            apiClientRequest.getStub(ILocationSubscriptionApiFutured.class).register(pLocationPublisher.getPublisherId());
        } else {
            apiClientRequest.getStub(ILocationSubscriptionApiFutured.class).unregister(pLocationPublisher.getPublisherId());
        }
        // Refresh list
        dataAccess.getLocationPublisherList(cacheRequest, CacheControl.NETWORK);

        cacheRequest.addCallback(new IFutureCallback<Boolean>() {
            @Override
            public void onResult(Boolean pResultIsFromNetwork) {
                // Update GUI
                getPublisherListFragment().requestLoadData(CacheControl.CACHE);
            }

            @Override
            public void onException(Exception pException) {
                // ignore. Error is displayed at the end of request.
            }
        });

        // *** RUN REQUEST WITH DIALOG ***
        RequestWithDialog.getBuilder().messageOngoing(R.string.common_pleaseWait).messageFail().messageSuccess().build()
                .doIt(this, cacheRequest);
    }

    /**
     * One request writes the settings and refreshes both the publisher list and the settings from
     * the network, so the reload from the cache in the callback sees the saved values.
     */
    @Override
    public void saveSettings(SettingsKidsAtHome pSettings) {
        final IApiClientRequest apiClientRequest = ApiClientRequestFactory.newRequest();
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(apiClientRequest);
        DataAccess dataAccess = DataAccessFactory.getDataAccess();

        // *** START REQUEST CONFIG ***
        apiClientRequest.getStub(ISettingsApiFutured.class).setSettingsKidsAtHome(pSettings);
        // Refresh list
        dataAccess.getLocationPublisherList(cacheRequest, CacheControl.NETWORK);
        // and the settings saved, which the list reloads from the cache
        dataAccess.getSettingsKidsAtHome(cacheRequest, CacheControl.NETWORK);

        cacheRequest.addCallback(new IFutureCallback<Boolean>() {
            @Override
            public void onResult(Boolean pResultIsFromNetwork) {
                // Update GUI
                getPublisherListFragment().requestLoadData(CacheControl.CACHE);
            }

            @Override
            public void onException(Exception pException) {
                // ignore. Error is displayed at the end of request.
            }
        });

        // *** RUN REQUEST WITH DIALOG ***
        RequestWithDialog.getBuilder().messageOngoing(R.string.common_pleaseWait).messageFail().messageSuccess().build()
                .doIt(this, cacheRequest);
    }

    @Override
    protected void onSave() {
        // Takes the edited place from the fragment; the actual upload waits until the Wi-Fi pick
        // activity returns.
        mHomePlace = getPlaceEditFragment().getPlace();
        startActivityForResult(new Intent(this, WifiPickActivity.class), REQUEST_PICK_WIFI);
    }

    @Override
    protected void onActivityResult(int pRequestCode, int pResultCode, Intent pData) {
        super.onActivityResult(pRequestCode, pResultCode, pData);
        switch (pRequestCode) {
        case REQUEST_PICK_WIFI:
            // Any result other than cancel copies the selected access point's BSSID and SSID into
            // the home place; on cancel the place keeps its previous Wi-Fi values.
            if (pResultCode != RESULT_CANCELED) {
                ScanResult scanResult = pData.getParcelableExtra(WifiPickActivity.EXTRA_SELECTED_SCAN_RESULT);
                mHomePlace.setWifiMAC(scanResult.BSSID);
                mHomePlace.setWifiSSID(scanResult.SSID);
            }

            // The place is saved whether or not a network was picked.
            saveHomePlace();
            break;

        default:
            break;
        }
    }

    /**
     * Uploads mHomePlace together with the fragment's picture file, then shows the server's copy
     * in the fragment and refreshes geofences.
     */
    private void saveHomePlace() {
        // Source of the photo
        File pictureFile = getPlaceEditFragment().getPictureFile();

        final IApiClientRequest apiClientRequest = ApiClientRequestFactory.newRequest();
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(apiClientRequest);
        DataAccess dataAccess = DataAccessFactory.getDataAccess();

        // *** START REQUEST CONFIG ***
        mHomePlace.setGeofencingActive(true);
        // Geofencing is switched on before the upload, so the saved place is the one that
        // onLoadData and AtHomeManager pick as the home.
        final CacheResult<IPlace> savedPlace = dataAccess.placeCreateOrUpdate(cacheRequest, mHomePlace, pictureFile);

        cacheRequest.addCallback(new IFutureCallback<Boolean>() {
            @Override
            public void onResult(Boolean pResultIsFromNetwork) {
                // Update GUI
                getPlaceEditFragment().setPlace(savedPlace.getCurrent());
                // Runs after setPlace has handed the fragment the saved place, so its reload from
                // the cache works on the server's version.
                getPlaceEditFragment().requestLoadData(CacheControl.CACHE);
                // Geofences
                AtHomeManager.get().requestRefreshGeofences();
            }

            @Override
            public void onException(Exception pException) {
                // ignore. Error is displayed at the end of request.
            }
        });

        // *** RUN REQUEST WITH DIALOG ***
        RequestWithDialog.getBuilder().messageOngoing(R.string.common_pleaseWait).messageFail().messageSuccess().build()
                .doIt(this, cacheRequest);
    }

    @Override
    protected boolean showErrors() {
        // Error display is delegated to the place fragment, which holds the editable fields.
        return getPlaceEditFragment().showErrors();
    }

}
