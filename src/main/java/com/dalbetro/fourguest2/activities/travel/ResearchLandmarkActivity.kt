/*
 * Lets the user pick a photo, asks an image-annotation service for landmarks, labels and logos in
 * it, shows them as chips, and fetches a Wikipedia summary for a found landmark. A chosen photo
 * arrives in onPhotoSelected, which calls makeRequests; that clears the previous result and
 * launches one coroutine that decodes the bitmap, then awaits the landmark, label and logo lookups
 * in that order. All three lookups read the shared bitmapToAnalyze field and append to the shared
 * labels list, so the bitmap must be set before they start. The menu action hands the same bitmap,
 * and the labels as hashtags, to a chat dialog, and sendToChat stores the image and opens the chat
 * screen.
 */
package com.dalbetro.fourguest2.activities.travel

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Html
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.Base64
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.JsonArrayRequest
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.google.android.gms.tasks.Task
import com.google.android.material.chip.Chip
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.functions.FirebaseFunctions
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.activities.BasePickPhotoActivity
import com.dalbetro.fourguest2.databinding.ActivityResearchLandmarkBinding
import com.dalbetro.fourguest2.fragments.SendToChatFragment
import com.dalbetro.fourguest2.interfaces.SendToChatListener
import com.dalbetro.fourguest2.utilities.PhotoUtils
import com.dalbetro.fourguest2.utilities.StorageUtils
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.io.ByteArrayOutputStream

class ResearchLandmarkActivity : BasePickPhotoActivity(), SendToChatListener {
    private lateinit var binding: ActivityResearchLandmarkBinding
    private lateinit var requestQueue: RequestQueue
    private var imageUri: Uri? = null
    /**
     * Names gathered from all three lookups. A landmark is inserted at index 0 so it leads the
     * chips and the hashtag message, while labels and logos are appended in the order their
     * answers are handled.
     */
    private val labels = mutableListOf<String>()
    /**
     * Setting this flag also shows or hides the progress bar, so it needs binding to be inflated
     * first; makeRequests sets it on the main coroutine.
     */
    private var isLoading: Boolean = false
        set(value) {
            field = value
            binding.landmarkProgress.visibility = if (value) View.VISIBLE else View.GONE
        }
    /**
     * The coroutine for the current photo. clearAll cancels it, and the lookup callbacks check it
     * so they can drop late answers.
     */
    private var job: Job? = null
    /**
     * Decoded, rotated copy of the current photo. It is null until the first decode finishes, and
     * each lookup returns null instead of a Deferred while it is null.
     */
    private var bitmapToAnalyze: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityResearchLandmarkBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.landmarks)

        requestQueue = Volley.newRequestQueue(this)
        // takePhoto is called at once and again on each tap of the image, so a new photo can
        // replace the current analysis.
        takePhoto()

        binding.landmarkSendPhotoImage.setOnClickListener {
            takePhoto()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Without a signed-in user no menu is shown; onOptionsItemSelected checks the user again
        // before opening the dialog.
        if(FirebaseAuth.getInstance().currentUser == null) return false
        menuInflater.inflate(R.menu.send_to_chat, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId == R.id.action_send_to_chat && FirebaseAuth.getInstance().currentUser != null) {
            val dialogFragment = SendToChatFragment()
            val arguments = Bundle()
            arguments.putParcelable("bitmapImageExtra", bitmapToAnalyze)
            // Each label becomes a hashtag with its spaces removed. For example, labels "Eiffel
            // Tower" and "Sky" give "#EiffelTower #Sky".
            arguments.putString("messageExtra", labels.joinToString(" ") {"#${it.replace(" ", "")}"})
            dialogFragment.arguments = arguments
            dialogFragment.show(supportFragmentManager, "sendToChat")
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun clearAll() {
        // The logo and Wikipedia requests are cancelled here, so neither answers for the new photo.
        requestQueue.cancelAll("requestVolleyTag")
        requestQueue.cancelAll("requestWikiVolleyTag")
        binding.landmarkSendPhotoImage.setImageResource(0)
        binding.landmarkTitleText.text = ""
        binding.landmarkDescText.text = ""
        binding.landmarkFlexboxlayout.removeAllViews()
        labels.clear()
        job?.cancel()
    }

    private fun makeRequests(imageUri: Uri) {
        // Clearing first cancels the old job and requests and empties labels before the new job
        // starts adding to them.
        clearAll()
        isLoading = true
        job = CoroutineScope(Dispatchers.Main).launch {
            // The decoded bitmap is kept in a field because the menu action sends this same bitmap
            // to chat. It is decoded off the main thread and set only if this job still runs.
            bitmapToAnalyze = withContext(Dispatchers.IO) {
                PhotoUtils.handleSamplingAndRotationBitmap(this@ResearchLandmarkActivity, MediaStore.Images.Media.getBitmap(contentResolver, imageUri), imageUri)
            }
            binding.landmarkSendPhotoImage.setImageBitmap(bitmapToAnalyze)
            // The lookups run one after another, and each is awaited before the next is started. A
            // null Deferred (no bitmap) is skipped by the safe call. Their callbacks run on the
            // main thread, where the list and the views are touched.
            withContext(Dispatchers.Default) {
                detectLandmarksFunction()?.await()
                detectLabelFunctions()?.await()
                sendLogoRequest()?.await()
            }
            // If a newer photo cancelled this job, the awaits throw cancellation and these lines
            // are not reached. Otherwise the chips are built from labels as the list stands once
            // all three lookups are done.
            isLoading = false

            val chips: List<Chip> = labels.map {
                Chip(this@ResearchLandmarkActivity).apply {
                    text = it
                    layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                        // These margins are raw pixels.
                        setMargins(8, 4, 0, 0)
                    }
                }
            }

            for(chip in chips) {
                binding.landmarkFlexboxlayout.addView(chip)
            }
        }
    }

    /**
     * Starts a landmark lookup and returns a Deferred that makeRequests awaits. A failed or stale
     * answer completes it with Unit as well, so the sequence moves on to the next lookup.
     */
    fun detectLandmarksFunction(): Deferred<Unit>? {
        val completableDeferred = CompletableDeferred<Unit>()
        if(bitmapToAnalyze == null) return null
        // Resize to 640px maximum
        val bitmap = scaleBitmapDown(bitmapToAnalyze!!, 640)

        // Convert bitmap to base64 encoded string
        val byteArrayOutputStream = ByteArrayOutputStream()
        // At quality 100 the JPEG stays as close as it can to the scaled bitmap. NO_WRAP keeps the
        // Base64 text free of line breaks, so it sits in the JSON as one string.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
        val imageBytes = byteArrayOutputStream.toByteArray()
        val base64encoded = Base64.encodeToString(imageBytes, Base64.NO_WRAP)


        // Create json request
        val request = JsonObject()
        // Add image to request
        val img = JsonObject()
        img.add("content", JsonPrimitive(base64encoded))
        request.add("image", img)
        // Add features to the request
        val feature = JsonObject()
        // Up to five landmarks are asked for, though only the first is used below.
        feature.add("maxResults", JsonPrimitive(5))
        feature.add("type", JsonPrimitive("LANDMARK_DETECTION"))
        val features = JsonArray()
        features.add(feature)
        request.add("features", features)
        val requestString = request.toString()

        // Send request. An answer that comes after a new photo has cancelled this job adds nothing.
        val currentJob = job
        annotateImage(requestString).addOnCompleteListener { task ->
            if (!task.isSuccessful || currentJob?.isCancelled == true) {
                completableDeferred.complete(Unit)
            } else {
                // Only the first landmark is used. The result array holds one response per
                // request, so index 0 is this request's response.
                // A response without landmarkAnnotations means no landmark was found.
                task.result!!.asJsonArray[0].asJsonObject["landmarkAnnotations"]?.asJsonArray?.firstOrNull()?.asJsonObject?.let { annotation: JsonObject ->
                    val score: Double = annotation["score"].asDouble
                    // A score of exactly 0.50 is rejected. A score of 0.73 passes, and the name
                    // becomes the title, the first label and the Wikipedia search term.
                    if(score > 0.50) {
                        val landmarkName = annotation["description"].asString
                        labels.add(0, landmarkName)
                        binding.landmarkTitleText.text = landmarkName
                        binding.landmarkTitleText.visibility = View.VISIBLE
                        // The Wikipedia request is queued, not awaited, so its text may appear
                        // after the chips.
                        searchWikipedia(landmarkName)
                    }
                }
                completableDeferred.complete(Unit)
            }
        }
        return completableDeferred
    }

    /**
     * Builds the same request shape as the landmark lookup but asks for up to ten labels. Every
     * label scoring above 0.5 is appended in the order the service returns it.
     */
    fun detectLabelFunctions(): Deferred<Unit>? {
        val completableDeferred = CompletableDeferred<Unit>()
        if(bitmapToAnalyze == null) return null
        // Resize to 640px maximum
        val bitmap = scaleBitmapDown(bitmapToAnalyze!!, 640)

        // Convert bitmap to base64 encoded string
        val byteArrayOutputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
        val imageBytes = byteArrayOutputStream.toByteArray()
        val base64encoded = Base64.encodeToString(imageBytes, Base64.NO_WRAP)

        // Create json request
        val request = JsonObject()
        // Add image to request
        val image = JsonObject()
        image.add("content", JsonPrimitive(base64encoded))
        request.add("image", image)
        // Add features to the request
        val feature = JsonObject()
        feature.add("maxResults", JsonPrimitive(10))
        feature.add("type", JsonPrimitive("LABEL_DETECTION"))
        val features = JsonArray()
        features.add(feature)
        request.add("features", features)
        val requestString = request.toString()

        // Send request. An answer that comes after a new photo has cancelled this job adds nothing.
        val currentJob = job
        annotateImage(requestString).addOnCompleteListener { task: Task<JsonElement> ->
            if (!task.isSuccessful || currentJob?.isCancelled == true) {
                completableDeferred.complete(Unit)
            } else {
                // A response without labelAnnotations means no label was found.
                val annotations: JsonArray = task.result!!.asJsonArray[0].asJsonObject["labelAnnotations"]?.asJsonArray ?: JsonArray()
                for (labelObj in annotations) {
                    val label: JsonObject = labelObj.asJsonObject
                    val description: JsonElement = label["description"]
                    val score: Double = label["score"].asDouble
                    if(score > 0.5) {
                        labels.add(description.asString)
                    }
                }
                completableDeferred.complete(Unit)
            }
        }
        return completableDeferred
    }

    /**
     * Sends the JSON text to the callable function and turns the returned map or list into a Gson
     * tree by serialising it to JSON and parsing it back. If the call failed, reading task.result
     * throws inside continueWith, so the returned task fails and callers see isSuccessful as
     * false.
     */
    private fun annotateImage(requestJson: String): Task<JsonElement> {
        Log.i("json", requestJson)
        return FirebaseFunctions.getInstance()
            .getHttpsCallable("annotateImage")
            .call(requestJson)
            .continueWith { task ->
                val result = task.result?.data
                JsonParser.parseString(Gson().toJson(result))
            }
    }

    /**
     * Asks Wikipedia's opensearch API for one match. Its answer is an array of query, titles,
     * descriptions and links, so index 2 holds descriptions and index 3 holds links.
     */
    private fun searchWikipedia(landmark: String) {
        val url = Uri.Builder()
            .scheme("https")
            .authority("en.wikipedia.org")
            .appendPath("w")
            .appendPath("api.php")
            .appendQueryParameter("action", "opensearch")
            .appendQueryParameter("format", "json")
            .appendQueryParameter("search", landmark)
            .appendQueryParameter("limit", "1")
            .build().toString()

        val request = JsonArrayRequest(Request.Method.GET, url, null, { response ->
            val link = (response.get(3) as? JSONArray)?.optString(0)?.takeIf { it.isNotEmpty() }?.let {
                "<a href=\"$it\">Wikipedia</a>"
            }
            val description = (response.get(2) as? JSONArray)?.optString(0)
            // Shows the description and link separated by two line breaks, or only the non-empty
            // one, or nothing. The link is an HTML anchor that the movement method below makes
            // clickable.
            binding.landmarkDescText.text = when {
                !description.isNullOrEmpty() && !link.isNullOrEmpty() -> {
                    (description + " <br><br>" + link).toSpanned()
                }
                !description.isNullOrEmpty() -> {
                    description.toSpanned()
                }
                !link.isNullOrEmpty() -> {
                    link.toSpanned()
                }
                else -> {
                    null
                }
            }
            binding.landmarkDescText.movementMethod = LinkMovementMethod.getInstance()
        }, {
            // A failed lookup is only logged, leaving the description empty.
            Log.i("response", it.toString())
        })

        request.tag = "requestWikiVolleyTag"
        requestQueue.add(request)
    }

    /**
     * Uses the mode-taking fromHtml from API 24 on, and the deprecated one-argument form on older
     * releases.
     */
    private fun String.toSpanned(): Spanned {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(this)
        }
    }

    /**
     * Unlike the two callable lookups, this one posts straight to the REST annotate endpoint
     * through Volley. It sends the full-size bitmap rather than the 640px copy and encodes it with
     * Base64.DEFAULT. It does not check the job; clearAll cancels it by its tag instead. An error
     * response completes the Deferred, so the sequence still finishes.
     */
    fun sendLogoRequest(): Deferred<Unit>? {
        val completableDeferred = CompletableDeferred<Unit>()
        if(bitmapToAnalyze == null) return null
        val byteArrayOutputStream = ByteArrayOutputStream()
        bitmapToAnalyze!!.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
        val imageBytes = byteArrayOutputStream.toByteArray()

        val requestBody = JSONObject()
        val requestsArray = JSONArray()
        val requestObject = JSONObject()
        val imageObject = JSONObject()
        val featuresObject = JSONObject()
        imageObject.put("content", Base64.encodeToString(imageBytes, Base64.DEFAULT))
        requestObject.put("image", imageObject)
        featuresObject.put("type", "LOGO_DETECTION")
        requestObject.put("features", JSONArray().put(featuresObject))
        requestsArray.put(requestObject)
        requestBody.put("requests", requestsArray)

        val url = "https://vision.googleapis.com/v1/images:annotate?key=" + getString(R.string.cloud_vision_api_key)
        val request = JsonObjectRequest(Request.Method.POST, url, requestBody, { response ->
            val responses = response.getJSONArray("responses")
            val firstResponse = responses.get(0) as? JSONObject
            // A first response without logoAnnotations means no logo was found, so the Deferred
            // completes at once.
            if(firstResponse != null && !firstResponse.has("logoAnnotations")) completableDeferred.complete(Unit)
            else {
                val annotations = firstResponse!!.getJSONArray("logoAnnotations")
                for (i in 0 until annotations.length()) {
                    val annotation = annotations.getJSONObject(i)
                    val score = annotation.getDouble("score")
                    // Only logos scoring above 0.5 are kept, appended after the landmark and the
                    // labels.
                    if(score > .5) {
                        val description = annotation.getString("description")
                        labels.add(description)
                    }
                }
                completableDeferred.complete(Unit)
            }
        }, {
            Log.i("response", it.toString())
            completableDeferred.complete(Unit)
        })
        request.tag = "requestVolleyTag"
        requestQueue.add(request)
        return completableDeferred
    }

    /**
     * Keeps the URI for sendToChat and restarts the analysis for the new photo.
     */
    override fun onPhotoSelected(uri: Uri) {
        imageUri = uri
        makeRequests(uri)
    }

    /**
     * Sending needs the picked photo's URI. If there is none, or createMessageImage returns null,
     * nothing happens and the chat screen is not opened.
     */
    override fun sendToChat(text: String) {
        imageUri ?: return
        StorageUtils.createMessageImage(this, imageUri!!, text) ?: return
        startActivity(Intent(this, ChatActivity::class.java))
    }

    /**
     * Scales so the longer side equals maxDimension while keeping the ratio, with filtering off. A
     * 4000×3000 image with 640 gives 640×480, and a square image gives 640×640. Smaller images are
     * scaled up the same way.
     */
    private fun scaleBitmapDown(bitmap: Bitmap, maxDimension: Int): Bitmap {
        val originalWidth = bitmap.width
        val originalHeight = bitmap.height
        var resizedWidth: Int = maxDimension
        var resizedHeight = maxDimension
        if (originalHeight > originalWidth) {
            resizedHeight = maxDimension
            resizedWidth = (resizedHeight * originalWidth.toFloat() / originalHeight).toInt()
        } else if (originalWidth > originalHeight) {
            resizedWidth = maxDimension
            resizedHeight = (resizedWidth * originalHeight.toFloat() / originalWidth).toInt()
        }
        return Bitmap.createScaledBitmap(bitmap, resizedWidth, resizedHeight, false)
    }
}
