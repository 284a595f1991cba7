/*
 * Turns a picked image into a chat message and uploads it. createMessageImage reads the bitmap
 * from a content Uri and fixes its rotation. It caches a thumbnail 512dp high in images under a
 * new chat document id, then hands the full image to uploadOnly. uploadOnly compresses the image
 * to JPEG and puts it in Storage at travels/<travelId>/chat/<docId>/<fileName>. When the upload
 * succeeds it removes the PendingMessage from ChatUtils.pendingMessages and calls the
 * sendMultimediaMsg function.
 */
package com.dalbetro.fourguest2.utilities

import android.content.Context
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Log
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageMetadata
import com.google.firebase.storage.StorageTask
import com.google.firebase.storage.UploadTask
import com.dalbetro.fourguest2.models.Message
import java.io.ByteArrayOutputStream
import java.util.Date

object StorageUtils {

    var tasks = HashMap<String, StorageTask<FileDownloadTask.TaskSnapshot>>()
    /**
     * Keyed by message document id, so a second upload for the same id replaces the stored task.
     */
    var uploadTask = HashMap<String, UploadTask>()
    var images = HashMap<String, Bitmap>() //we have to take note of the already created thumbnails

    /*
    Creates the thumbnail of the chosen image, uploads the image to the storage
    and registers the message as pending until the upload has finished.
     */
    fun createMessageImage(
        context: Context,
        imageUri: Uri,
        text: String? = null
    ): PendingMessage? {
        // The !! throws if GuestUtils has no current travel id.
        val currentTravelDoc =
            FirebaseFirestore.getInstance().collection("travels")
                .document(GuestUtils(context).currentTravelId!!) //id del viaggio
        val currentUserChat = currentTravelDoc.collection("chat")
        // If the display name can't be read, nothing is cached or uploaded and the caller gets
        // null.
        val fileName = getFileName(context, imageUri) ?: return null
        val pixel = convertDpToPixel(512f, context).toInt()
        Log.i("pixel", "" + convertDpToPixel(512f, context))
        val image =
            MediaStore.Images.Media.getBitmap(context.contentResolver, imageUri)
        val imageRotated = PhotoUtils.handleSamplingAndRotationBitmap(context, image, imageUri) //ruotata
        // The width keeps the aspect ratio at the target height. For example, at density 2 pixel
        // is 1024, so a 3000x4000 image gives 3000*1024/4000 = 768 and a 768x1024 thumbnail.
        val thumbnail: Bitmap =
            ThumbnailUtils.extractThumbnail(
                imageRotated, imageRotated.width * pixel / imageRotated.height, pixel
            )
        // document() only makes a new id locally. The same id becomes the Storage folder, the
        // thumbnail cache key and the message id.
        val messageDoc = currentUserChat.document()
        // A null here returns before anything is cached or uploaded.
        val message = Message.newInstance(messageDoc.id, text) ?: return null
        images[messageDoc.id] = thumbnail // we put the thumbnail and we associate it with the id of the message
        // The upload starts here, before the pending message is added to ChatUtils.pendingMessages
        // below.
        uploadOnly(
            context,
            messageDoc.id,
            fileName,
            imageRotated,
            message.time,
            text
        ) //we upload the image to the storage
        //to pending messages
        val pendingMessage = PendingMessage(message, fileName, imageRotated, false)
        ChatUtils.pendingMessages.add(pendingMessage)
        return pendingMessage
    }

    fun uploadOnly(
        context: Context,
        docId: String,
        imageName: String,
        image: Bitmap,
        time: Date,
        text: String?
    ) {
        val metadata = StorageMetadata.Builder()
            .setContentType("image/jpg")
            .build()
        val storageRef = FirebaseStorage.getInstance().getReference("travels")
        val travelId = GuestUtils(context).currentTravelId!!
        val travelDirectory = storageRef.child(travelId)
        val chatDir = travelDirectory.child("chat")
        //let's create the reference
        val storageReference = chatDir.child(docId).child(imageName)
        val baos = ByteArrayOutputStream()
        // Quality 100 keeps full JPEG quality, matching the image/jpg content type set above.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        val bytes = baos.toByteArray()
        val task = storageReference.putBytes(bytes, metadata)
        uploadTask[docId] = task
        // The callable gets the Storage path, the time in milliseconds since the epoch, and the
        // text only when it is not null.
        task.addOnSuccessListener { taskSnapshot ->
            val pendingMessage: PendingMessage? = ChatUtils.pendingMessages.find { it.message.id == docId }
            if (pendingMessage != null) ChatUtils.pendingMessages.remove(pendingMessage)
            val data = mutableMapOf(
                "filePath" to storageReference.path,
                "time" to time.time
            )
            if (text != null) data["text"] = text
            //we notify the server by calling the function
            FirebaseFunctions.getInstance().getHttpsCallable("sendMultimediaMsg")
                .call(data)
                .addOnCompleteListener { task ->
                    val e = task.exception
                    // Failures are only logged. The pending message has already been removed by
                    // then.
                    if (e != null) {
                        Log.i("ERROREFUNCTION", e.message ?: "")
                        return@addOnCompleteListener
                    }
                    Log.i("FUNCTIONS", "Funzione chiamata con successo")
                }
        }
    }

    private fun convertDpToPixel(dp: Float, context: Context): Float {
        val resources = context.resources
        val metrics = resources.displayMetrics
        // For example, 512dp at density 3 gives 1536 pixels.
        return dp * metrics.density
    }

    private fun getFileName(context: Context, uri: Uri): String? {
        // use closes the cursor. A null query result falls through and returns null.
        context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            cursor.moveToFirst()
            return cursor.getString(nameIndex)
        }
        return null
    }


}
