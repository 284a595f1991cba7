/*
 * Lists the services of the current travel that belong to one menu and opens the tapped service in
 * ServiceActivity. onCreate needs a Menu extra and a current travel id, and stops early, leaving
 * an empty screen, if either is missing. It queries Firestore at travels/{travelId}/services
 * filtered on the menu id. It then converts the documents to KService objects, dropping any that
 * fail, and sorts them before showing them. A service with an image opens with a shared-element
 * animation, and one without opens plainly.
 */
package com.dalbetro.fourguest2.activities.travel

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.firestore.FirebaseFirestore
import com.dalbetro.constants.Menu
import com.dalbetro.fourguest2.adapter.travel.ServicesAdapter
import com.dalbetro.fourguest2.databinding.ActivityServicesBinding
import com.dalbetro.fourguest2.interfaces.KServiceListener
import com.dalbetro.fourguest2.models.KService
import com.dalbetro.fourguest2.utilities.GuestUtils

class ServicesActivity : AppCompatActivity(), KServiceListener {

    private lateinit var binding: ActivityServicesBinding
    private lateinit var adapter: ServicesAdapter
    /**
     * The adapter holds this same list, so it is changed in place and the adapter is notified
     * instead of being replaced.
     */
    private val services = mutableListOf<KService>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityServicesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // A missing extra, or one that is not a Menu, makes the safe cast yield null and end
        // onCreate.
        val menu = intent.getParcelableExtra<Parcelable>("Menu") as? Menu ?: return
        val travelId = GuestUtils(this).currentTravelId ?: return
        adapter = ServicesAdapter(services, this)

        binding.servicesRecycler.layoutManager = LinearLayoutManager(this)
        binding.servicesRecycler.adapter = adapter

        title = menu.title

        FirebaseFirestore.getInstance().apply {
            collection("travels").document(travelId)
                .collection("services")
                .whereEqualTo("menu", menu.id)
                .get()
                .addOnSuccessListener {
                    // Clearing first makes each successful fetch replace the content rather than
                    // add to it. The results are ordered by KService's own comparison, and
                    // newInstance returning null drops that document.
                    this@ServicesActivity.services.clear()
                    this@ServicesActivity.services.addAll(
                        it.documents.mapNotNull { doc ->
                            KService.newInstance(doc)
                        }.sorted()
                    )

                    adapter.notifyDataSetChanged()
                }
        }
    }

    override fun serviceSelected(
        service: KService,
        image: ImageView,
        view: View,
        textView: TextView
    ) {
        // Without an image there is nothing to animate, so no options and no TRANSITION_ANIM are
        // passed, and ServiceActivity builds its list immediately.
        if(service.firstImageRef() == null) {
            val intent = Intent(this, ServiceActivity::class.java)
            intent.putExtra(SERVICE_EXTRA, service)
            startActivity(intent)
        } else {
            // The transition names (service.id for the image, "a" and "b" for the others) must
            // match the names on the target views in ServiceActivity for the views to animate
            // across.
            val options =
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    this,
                    Pair.create(image, service.id),
                    Pair.create(view, "a"),
                    Pair.create(textView, "b")
                )

            val intent = Intent(this, ServiceActivity::class.java)
            intent.putExtra(SERVICE_EXTRA, service)
            // Tells ServiceActivity to delay building its list until the transition ends.
            intent.putExtra(TRANSITION_ANIM, true)
            startActivity(intent,
                options.toBundle())
        }
    }

    override fun serviceItinerarySelected(service: KService) {
    }
}
