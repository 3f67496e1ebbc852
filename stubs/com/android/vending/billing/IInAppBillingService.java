// Stand-in for the Play Store's in-app billing v3 interface (IInAppBillingService, an AIDL that no registry
// serves); written from its one caller (chipk screen/purchase/InAppBillingActivity), with the calls it makes.
// Billing is not rebuilt: the store this stand-in speaks for answers unpaid — no purchases, no purchase
// history, and buying is not possible. Only a test's own service (a Stub subclass it binds) answers otherwise.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

/** The billing calls the purchase screen makes; each answers with a Bundle holding a RESPONSE_CODE. */
public interface IInAppBillingService extends IInterface {
    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle)
            throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
            throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException;

    Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken,
                              Bundle extraParams) throws RemoteException;

    /** A service in this process extends Stub; any other binder is answered by the unpaid store. */
    abstract class Stub extends Binder implements IInAppBillingService {
        private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IInAppBillingService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IInAppBillingService) {
                return (IInAppBillingService) local;
            }
            return new UnpaidStore(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    /** The store's answers when nothing is paid for and nothing can be bought. */
    final class UnpaidStore implements IInAppBillingService {
        private static final int RESULT_OK = 0;
        private static final int RESULT_BILLING_UNAVAILABLE = 3;

        private final IBinder binder;

        UnpaidStore(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            return response(RESULT_BILLING_UNAVAILABLE);
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                                   String developerPayload) {
            return response(RESULT_BILLING_UNAVAILABLE);
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            return noPurchases();
        }

        @Override
        public Bundle getPurchaseHistory(int apiVersion, String packageName, String type,
                                         String continuationToken, Bundle extraParams) {
            return noPurchases();
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }

        private static Bundle response(int code) {
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", code);
            return bundle;
        }

        private static Bundle noPurchases() {
            Bundle bundle = response(RESULT_OK);
            bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>());
            bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
            bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>());
            return bundle;
        }
    }
}
