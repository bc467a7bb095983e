package `in`.typecast.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.os.ResultReceiver
import app.locale.ItemModel
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QueryDocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import `in`.typecast.scan10.GlobalApp

/**
 * Each intent is handled on the service's single worker thread, but the Firestore query finishes
 * later through listeners, so onHandleIntent returns before the result is sent.
 */
class SyncDataIntentService : IntentService("SyncDataIntentService") {

    private val firestore: FirebaseFirestore by lazy { Firebase.firestore }

    private enum class SyncAction {
        GET_APP_VERSION,
        UPDATE_MASTER_BARCODE;

        companion object {
            /**
             * Any null or unknown action name falls back to UPDATE_MASTER_BARCODE after logging,
             * so an intent without a recognised action still runs the barcode sync.
             */
            fun fromName(name: String?) = try {
                valueOf(name!!)
            } catch (e: Exception) {
                GlobalApp.app.logException(e)
                UPDATE_MASTER_BARCODE
            }
        }
    }

    /**
     * Gets the latest barcode master list from Firestore
     *
     * @param resultReceiver Receives 1100 on success and 666 on failure.
     */
    private fun updateMasterBarcode(resultReceiver: ResultReceiver) {
        //Get latest master barcode list products from Firestore
        val syncedOn = GlobalApp.app.appHelper.getLastSyncedOn()
        // Documents whose synced_on is the stored last sync time or later are fetched; older ones
        // are already saved.
        val taskSyncData: Task<QuerySnapshot> = firestore.collection("barcodeMasterList")
            .whereGreaterThanOrEqualTo("synced_on", syncedOn)
            .get()
        // The receiver gets 1100 only after every snapshot maps to ItemModel; one failing document
        // sends 666 and nothing is saved.
        taskSyncData.addOnSuccessListener { querySnapshot ->
            try {
                val products = mutableListOf<ItemModel>()
                for (productSnapshot: QueryDocumentSnapshot in querySnapshot) {
                    val product = productSnapshot.toObject(ItemModel::class.java)
                    products.add(product)
                }
                //Saving updated list of products for using in barcode scanning
                if (products.size > 0) {
                    // An empty result keeps the previously saved products instead of replacing
                    // them with an empty list.
                    GlobalApp.app.appHelper.insertItems(products)
                }
                //receiver is given if SyncDataIntentService is launched from [start] method
                resultReceiver.send(1100, null)
            } catch (e: Exception) {
                //receiver is given if SyncDataIntentService is launched from [start] method
                resultReceiver.send(666, null)
                // The failure code is sent before logging, so the caller is told even if logging
                // throws.
                GlobalApp.app.logException(e)
            }
        }
        // Query failures send 666 without logging the exception.
        taskSyncData.addOnFailureListener {
            //receiver is given if SyncDataIntentService is launched from [start] method
            resultReceiver.send(666, null)
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        intent?.apply {
            // The cast throws when the extra is missing, so intents must come through start or
            // carry a ResultReceiver under this key.
            val receiver = getParcelableExtra<Parcelable>("RESULT_RECEIVER") as ResultReceiver
            val action = SyncAction.fromName(intent.action)
            when (action) {
                SyncAction.UPDATE_MASTER_BARCODE -> {
                    updateMasterBarcode(receiver)
                }
                else -> {
                    //Nothing to do for other actions
                }
            }
        }
    }

    /**
     * start is the only shown place that sets the action and the receiver together.
     */
    companion object {

        /**
         * Start SyncDataIntentService with configured ResultReceiver.
         * The UPDATE_MASTER_BARCODE action is used.
         *
         * @param resultReceiver ResultReceiver receives the callback, can be accessed by its result code
         */
        fun start(context: Context, resultReceiver: ResultReceiver) {
            val intent = Intent(context, SyncDataIntentService::class.java)
            // The action carries the enum name so that fromName can map it back with valueOf.
            intent.action = SyncAction.UPDATE_MASTER_BARCODE.name
            intent.putExtra("RESULT_RECEIVER", resultReceiver)
            context.startService(intent)
        }
    }

}
