package com.orange.authentication.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ClientConnectionManagerFactory;
import org.apache.http.conn.ClientConnectionOperator;
import org.apache.http.conn.OperatedClientConnection;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.impl.conn.DefaultClientConnectionOperator;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

/**
 * Subclasses provide asyncAuthentication(). This class owns the worker thread, the state pair, the
 * identities file and the connectivity receiver.
 */
abstract class Manager implements OLAuthenticationInterface {

  private final Context mContext;
  private final OLAuthenticationParameters mParameters;
  /**
   * Information about the network connection when this Manager was created.
   */
  private final NetworkInfo mInitialNetworkInfo;

  private Thread mAsyncAuthenticationThread;

  private OLAuthenticationState mPreviousState = OLAuthenticationState.UNINITIALIZED;
  private OLAuthenticationState mCurrentState = OLAuthenticationState.UNINITIALIZED;
  // Guards the state pair; not this monitor, which startAsyncAuthentication holds while joining.
  private final Object mStateLock = new Object();

  private final BroadcastReceiver mConnectivityReceiver;

  private final File mIdentitiesFile;

  /**
   * Builds a new HttpClient.
   *
   * @return AbstractHttpClient
   */
  static AbstractHttpClient createAbstractHttpClient() {
    // Every call builds a new client with its own connection pool.
    AbstractHttpClient client = new DefaultHttpClient();

    // resolve the port of the target before upgrading to a secure connection
    client.getParams().setParameter("http.connection-manager.factory-object",
        new ClientConnectionManagerFactory() {
          @Override
          public ClientConnectionManager newInstance(HttpParams params, SchemeRegistry schemes) {
            ClientConnectionManager connectionManager =
                new ThreadSafeClientConnManager(params, schemes) {
                  @Override
                  protected ClientConnectionOperator createConnectionOperator(
                      SchemeRegistry schemeRegistry) {
                    DefaultClientConnectionOperator connectionOperator =
                        new DefaultClientConnectionOperator(schemeRegistry) {
                          @Override
                          public void updateSecureConnection(OperatedClientConnection conn,
                              HttpHost target, HttpContext context, HttpParams params)
                              throws IOException {
                            // A target without an explicit port has port -1. resolvePort swaps in
                            // the scheme default, e.g. 443 for https, before the secure layer is
                            // added.
                            Scheme scheme = this.schemeRegistry.getScheme(target);
                            HttpHost newTarget =
                                new HttpHost(target.getHostName(),
                                    scheme.resolvePort(target.getPort()), target.getSchemeName());
                            super.updateSecureConnection(conn, newTarget, context, params);
                          }
                        };

                    return connectionOperator;
                  }
                };

            return connectionManager;
          }
        });

    // prevent redirect to an unknown protocol
    client.setRedirectHandler(new DefaultRedirectHandler() {

      @Override
      public boolean isRedirectRequested(HttpResponse response, HttpContext context) {
        boolean b = true;
        Header local = response.getFirstHeader("location");
        if (local != null) {
          String scheme = Uri.parse(local.getValue()).getScheme();
          b &= scheme == null
              || client.getConnectionManager().getSchemeRegistry().get(scheme) != null;
        }
        // A redirect is followed only if the parent handler asks for it and the Location scheme is
        // registered; a relative Location keeps the request's scheme. DefaultHttpClient registers
        // http and https, so an ftp: location is not followed.
        return !super.isRedirectRequested(response, context) || !b ? false : true;
      }
    });

    // set timeout
    HttpConnectionParams.setSoTimeout(client.getParams(), Constants.DEFAULT_TIMEOUT);
    // Socket and connect timeouts are each 30000 ms.
    HttpConnectionParams.setConnectionTimeout(client.getParams(), Constants.DEFAULT_TIMEOUT);

    return client;
  }

  /**
   * Build the identities file Path.
   *
   * @param context
   *          Information about a current application environment.
   * @return the File.
   */
  static File getIdentitiesFile(Context context) {
    // getDir creates the private directory if it is missing, so the file path is always under an
    // existing folder.
    File dir = context.getDir(Constants.AUTHENTION_MANAGER_DIR, Context.MODE_PRIVATE);
    return new File(dir, Constants.IDENTITIES_FILE);
  }

  /**
   * Loads identities from a file.
   *
   * @param identitiesFile
   *          File path where to get data.
   * @param clazz
   *          Identity class to load
   * @return a list of identity.
   */
  static <T extends OLAuthenticationIdentity> List<T> loadIdentities(File identitiesFile,
      Class<T> clazz) {
    List<T> identities = new ArrayList<T>();
    // This is the same lock that saveIdentity and updateIdentity hold. The lock is reentrant, so
    // their nested call here does not block.
    synchronized (Manager.class) {
      ObjectInputStream in = null;
      // If the file is missing or unreadable, the result is empty, or holds whatever was read
      // before the failure.
      try {
        in = new ObjectInputStream(new FileInputStream(identitiesFile));

        boolean eof = false;
        // The stream carries no count, so reading stops only at EOFException.
        while (!eof) {
          try {
            Object object = in.readObject();
            // Objects of other types and repeats by equals() are dropped. The first copy is kept,
            // so file order survives.
            if (clazz.isInstance(object) && !identities.contains(object)) {
              identities.add(clazz.cast(object));
            }
          } catch (EOFException e) {
            eof = true;
          } catch (InvalidClassException e) {
            // skip this object and keep on reading
          } catch (ClassCastException e) {
            // do nothing just read all the file
          }
        }
      } catch (Throwable throwable) {
        // do nothing
      } finally {
        if (in != null) {
          try {
            in.close();
          } catch (IOException ioException) {
            // do nothing
          }
        }
      }
    }
    return identities;
  }

  /**
   * Writes identities to a file.
   *
   * @param identitiesFile
   *          File path where to write data.
   * @param identities
   *          List of identities to save.
   */
  static void saveIdentities(File identitiesFile, List<OLAuthenticationIdentity> identities) {
    // Write the List of identity into a file
    ObjectOutputStream out = null;
    // There is no lock here; the shown callers hold the Manager.class lock while writing.
    try {
      // FileOutputStream truncates the file, so the whole list is rewritten each time. A null list
      // leaves only the stream header.
      out = new ObjectOutputStream(new FileOutputStream(identitiesFile));
      if (identities != null) {
        // write all identity from the identities List
        for (OLAuthenticationIdentity identity : identities) {
          out.writeObject(identity);
        }
      }
    } catch (IOException ioException) {
      Log.e(Constants.TAG, "Identity NOT saved on file, pb while writing identity:"
          + ioException.getMessage());
    } finally {
      if (out != null) {
        try {
          out.close();
        } catch (IOException ioException) {
          Log.e(Constants.TAG, "Unable to close identities file:" + ioException.getMessage());
        }
      }
    }
  }

  /**
   * Constructor.
   *
   * @param context
   *          Information about a current application environment.
   * @param parameters
   *          parameters used to build the Manager.
   */
  Manager(Context context, OLAuthenticationParameters parameters) {
    // Keeping the application context ties the receiver registration to the process rather than to
    // a caller's shorter-lived context.
    mContext = context.getApplicationContext();
    mParameters = parameters;

    // The snapshot below is never refreshed; a null snapshot makes every later authentication fail
    // with OLNoNetworkException.
    mIdentitiesFile = getIdentitiesFile(context);
    // get information about the network connection when the Manager was created
    mInitialNetworkInfo =
        ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE))
            .getActiveNetworkInfo();
    // check if the parameter CLOSE_IDLE_CONNECTIONS is not set to false in order to use the default
    // close idle connections feature of this manager
    if (parameters.get(Constants.PARAMETER_CLOSE_IDLE_CONNECTIONS, true)) {
      // create a broadcast receiver to detect whether the connection has changed
      mConnectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
          // Any connectivity broadcast drops the pooled connections, because they may be bound to
          // the previous network.
          closeIdleConnections();
        }
      };

      // Connections left idle before this Manager existed are dropped before listening starts.
      closeIdleConnections();
      // register the broadcast receiver
      mContext.registerReceiver(mConnectivityReceiver, new IntentFilter(
          ConnectivityManager.CONNECTIVITY_ACTION));
    } else {
      // A null receiver tells shutdown() there is nothing to unregister.
      mConnectivityReceiver = null;
    }
  }

  AbstractHttpClient getAbstractHttpClient() {
    // The client belongs to the shared OLAuthenticationManager instance, so closing idle
    // connections affects every Manager.
    return OLAuthenticationManager.getInstance().getAbstractHttpClient();
  }

  Context getContext() {
    return mContext;
  }

  OLAuthenticationParameters getParameters() {
    return mParameters;
  }

  /**
   * Override this method with the code that does the asynchronous work. It will be wrapped in a
   * runnable. The {@link OLStateChangedException} will be communicated to the
   * {@link OLAuthenticationStateListener} if this method throws an Exception.
   *
   * @throws Throwable
   *           The error to communicate to the {@link OLAuthenticationStateListener}.
   */
  abstract void asyncAuthentication() throws Throwable;

  /**
   * Starts the asynchronous authentication operation. Creates a new thread and runs the
   * asynchronous authentication in it.
   */
  synchronized void startAsyncAuthentication() {
    try {
      // wait for the end of the last running authentication thread
      if (mAsyncAuthenticationThread != null) {
        // The caller blocks here, holding this monitor, until the previous run ends. An interrupt
        // skips starting a new thread and leaves the state unchanged.
        mAsyncAuthenticationThread.join();
      }

      mAsyncAuthenticationThread = new Thread(new Runnable() {
        @Override
        public void run() {
          try {
            // The check runs inside the thread so that a missing network is reported through
            // handleError like any other failure.
            if (getInitialNetworkInfo() == null) {
              throw new OLNoNetworkException();
            }

            asyncAuthentication();

            // if the state of the manager has not changed, we go from AUTHENTICATING to READY
            if (getState() == OLAuthenticationState.AUTHENTICATING) {
              setState(OLAuthenticationState.READY, null);
            }
          } catch (OLStateChangedException stateChangedException) {
            handleError(stateChangedException);
          } catch (Throwable throwable) {
            handleError(new OLStateChangedException(throwable));
          }
        }
      }, "Asynchronous authentication process");
      // AUTHENTICATING must be set before start(). Otherwise the thread could finish first and
      // this call would overwrite its READY or FAILURE.
      setState(OLAuthenticationState.AUTHENTICATING, null);
      mAsyncAuthenticationThread.start();
    } catch (InterruptedException interruptedException) {
      // do nothing
    }
  }

  /**
   * Stop the asynchronous authentication operation. Interrupts the thread.
   */
  synchronized void stopAsyncAuthentication() {
    if (mAsyncAuthenticationThread != null) {
      // interrupt() only asks the thread to stop; asyncAuthentication() has to honour it. Clearing
      // the field means the next start does not join this thread.
      mAsyncAuthenticationThread.interrupt();
      mAsyncAuthenticationThread = null;
    }

  }

  /**
   * Returns true if the asynchronous authentication thread does not exist.
   */
  synchronized boolean isAsyncAuthenticationStopped2() {
    // This is also true after stopAsyncAuthentication() while the interrupted thread may still be
    // running.
    return mAsyncAuthenticationThread == null;
  }

  /**
   * Close idle connections for internal HttpClient.
   */
  void closeIdleConnections() {
    // An idle time of 0 closes every connection that is idle right now.
    getAbstractHttpClient().getConnectionManager().closeIdleConnections(0, TimeUnit.MILLISECONDS);
    Log.i(Constants.TAG, "Idle connections closed");
  }

  /**
   * Returns Information about the network connection when this Manager was created.
   *
   * @return A {@link NetworkInfo} instance representing the network connection status when this
   *         Manager was created.
   */
  NetworkInfo getInitialNetworkInfo() {
    return mInitialNetworkInfo;
  }

  public void saveIdentity(OLAuthenticationIdentity identity) {
    synchronized (Manager.class) {
      List<OLAuthenticationIdentity> identities = null;
      // An equal entry is removed before the identity is put back at index 0. Saving A into [B*,
      // A] gives [A*, B]. An uninitialized identity is only removed, which deletes it.
      identities = loadIdentities(mIdentitiesFile, OLAuthenticationIdentity.class);
      // delete the identity if already exist
      for (Iterator<OLAuthenticationIdentity> iterator = identities.iterator(); iterator.hasNext();) {
        OLAuthenticationIdentity olAuthenticationIdentity = iterator.next();
        if (olAuthenticationIdentity.equals(identity)) {
          // delete the previous identity
          iterator.remove();
        }
      }

      // only an initialized identity is added back to the list
      if (identity.isInitialized()) {
        // If there is any identity in the list
        if (identities.size() > 0) {
          // set the first identity to not last used
          identities.get(0).setIsLastUsed(false);
        }
        // set the new identity first in the list as the last used identity
        identity.setIsLastUsed(true);
        // Only index 0 had its flag cleared above, so at most one entry stays marked last-used
        // only if the list was like that before.
        identities.add(0, identity);
      }
      saveIdentities(mIdentitiesFile, identities);
    }
  }

  /**
   * Equal entries are replaced in place, keeping their position. The stored last-used flag comes
   * from the new object. With no match, the file is rewritten unchanged and false is returned.
   */
  public boolean updateIdentity(OLAuthenticationIdentity identity) {
    synchronized (Manager.class) {
      boolean updated = false;
      List<OLAuthenticationIdentity> identities = null;
      identities = loadIdentities(mIdentitiesFile, OLAuthenticationIdentity.class);
      // set the identity with the new information
      for (ListIterator<OLAuthenticationIdentity> iterator = identities.listIterator(); iterator
          .hasNext();) {
        OLAuthenticationIdentity olAuthenticationIdentity = iterator.next();
        if (olAuthenticationIdentity.equals(identity)) {
          // delete the previously saved identity
          iterator.remove();
          // add the new identity (with additional informations)
          iterator.add(identity);
          updated = true;
        }
      }
      saveIdentities(mIdentitiesFile, identities);
      return updated;
    }
  }

  void setState(OLAuthenticationState state, OLStateChangedException stateChangedException) {
    OLAuthenticationState previousState;
    synchronized (mStateLock) {
      // Both fields change under one lock so that handleError reads a consistent previous state.
      // The listener is called outside the lock.
      previousState = mCurrentState;
      mPreviousState = previousState;
      mCurrentState = state;
    }
    Log.i(Constants.TAG, "stateChanged: " + previousState + ">" + state + " "
        + stateChangedException);

    // next state
    OLAuthenticationManager.getInstance().stateChanged(previousState, state, stateChangedException);
  }

  void handleError(OLStateChangedException stateChangedException) {
    OLAuthenticationState previousState;
    synchronized (mStateLock) {
      // This is the state before the latest transition, so a failure right after leaving
      // WAIT_FOR_OTP goes back to WAIT_FOR_OTP.
      previousState = mPreviousState;
    }
    if (previousState == OLAuthenticationState.WAIT_FOR_OTP) {
      // keep on waiting for OTP, the error is reported with this state
      setState(OLAuthenticationState.WAIT_FOR_OTP, stateChangedException);
    } else {
      setState(OLAuthenticationState.FAILURE, stateChangedException);
    }
  }

  @Override
  public boolean setOtp(String otp) {
    // By default an OTP is not accepted; managers that use OTP override this.
    return false;
  }

  @Override
  public OLAuthenticationState getState() {
    // This is read without the lock, so a caller may briefly see the state before a concurrent
    // setState.
    return mCurrentState;
  }

  @Override
  public synchronized void shutdown() {
    stopAsyncAuthentication();

    // if there is a CONNECTIVITY_ACTION receiver to unregister
    if (mConnectivityReceiver != null) {
      // unregister the receiver
      getContext().unregisterReceiver(mConnectivityReceiver);
      // Idle connections are closed only when the receiver was registered.
      closeIdleConnections();
    }
  }

}
