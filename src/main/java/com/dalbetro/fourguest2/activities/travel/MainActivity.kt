/*
 * Shows the home screen for one travel: a collapsing toolbar with its title and banner, and a grid
 * of tiles built from the travel's attachments and menus. The travel first comes from the
 * launching intent's "Params" bundle, and initThings later reloads it and its services from
 * Firestore. When the intent carries TRANSITION_ANIM, that setup waits for the shared-element
 * enter transition to end; otherwise onCreate runs it at once. Tapping a tile goes through
 * onHomeItemSelected to the matching activity.
 */
package com.dalbetro.fourguest2.activities.travel

import android.content.Intent
import android.os.Bundle
import android.transition.Transition
import android.util.DisplayMetrics
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.google.firebase.firestore.FirebaseFirestore
import com.dalbetro.constants.Constants
import com.dalbetro.fourguest2.GlideApp
import com.dalbetro.fourguest2.adapter.travel.MainAdapter
import com.dalbetro.fourguest2.databinding.ActivityMainBinding
import com.dalbetro.fourguest2.interfaces.HomeItemListener
import com.dalbetro.fourguest2.models.Attachment
import com.dalbetro.fourguest2.models.KService
import com.dalbetro.fourguest2.models.Travel
import com.dalbetro.fourguest2.utilities.GuestUtils
import com.dalbetro.fourguest2.utilities.isMonoTravel

class MainActivity : AppCompatActivity(), HomeItemListener {

    private lateinit var binding: ActivityMainBinding

    private val transitionListener = TransitionListenerTravel()

    private var services = listOf<KService>()

    private val menu = mutableListOf<HomeItem>()
    private val colors = mutableListOf<Int>()

    private lateinit var adapter: MainAdapter

    /**
     * Runs initThings once the shared element has arrived, then unregisters itself and drops the
     * TRANSITION_ANIM extra so later checks of the intent no longer see the flag.
     */
    inner class TransitionListenerTravel : Transition.TransitionListener {
        override fun onTransitionEnd(transition: Transition?) {
            initThings()
            window.sharedElementEnterTransition.removeListener(transitionListener)
            intent.removeExtra(TRANSITION_ANIM)
        }

        override fun onTransitionResume(transition: Transition?) {}

        override fun onTransitionPause(transition: Transition?) {}

        override fun onTransitionCancel(transition: Transition?) {}

        override fun onTransitionStart(transition: Transition?) {}
    }

    /**
     * Stores the travel even when null, then rebuilds the tiles only for a non-null one:
     * ITINERARY, MAP and LANDMARK first, DOCUMENTS only for a non-empty attachment list, then one
     * SERVICE tile per menu. It is called with the intent's travel and again from the Firestore
     * callback.
     */
    private fun setTravel(travel: Travel?){
        this.travel = travel
        if (travel == null) return

        binding.mainCollapsingToolbar.title = travel.title
        GlideApp.with(applicationContext)
            .load(travel.bannerRef)
            .into(binding.mainImageToolbar)
        binding.mainImageToolbar.transitionName = travel.id

        val homeItems : MutableList<HomeItem> = mutableListOf(HomeItem.ITINERARY, HomeItem.MAP, HomeItem.LANDMARK)

        if(travel.attachments?.isNotEmpty() == true)
            homeItems.add(HomeItem.DOCUMENTS)

        travel.menus?.let{
            val list = it.map { menu -> HomeItem.SERVICE(menu) }
            homeItems.addAll(list)
        }

        colors.clear()
        // colors runs parallel to menu and cycles the palette; with a four-colour palette, the
        // tile at index 4 gets palette[0].
        colors.addAll(homeItems.mapIndexed {i, _ ->Constants.palette[i % Constants.palette.size]})

        menu.clear()
        menu.addAll(homeItems)
        adapter.notifyDataSetChanged()
    }

    private var travel : Travel? = null

    var attachments: List<Attachment> =
        if (travel?.attachments != null) travel!!.attachments!! else mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.mainToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(!isMonoTravel())

        // The adapter holds these same menu and colors lists, which setTravel fills in place
        // before notifyDataSetChanged, so neither list may be reassigned.
        adapter = MainAdapter(menu, colors)
        adapter.listener = this

        // Without the bundle, setTravel receives null and no tiles appear until the Firestore read
        // succeeds.
        val bundle = intent.getBundleExtra("Params")

        setTravel(bundle?.getParcelable("travelExtra"))

        if(!intent.hasExtra(TRANSITION_ANIM)) initThings()

        window.sharedElementEnterTransition.addListener(transitionListener)
    }



    /**
     * The Up arrow, enabled only when isMonoTravel is false, finishes with the reverse
     * shared-element transition.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if(item.itemId == android.R.id.home){
            supportFinishAfterTransition()
            true
        } else
            super.onOptionsItemSelected(item)
    }

    /**
     * With 4 spans, a tile takes 2 on screens narrower than 600dp (two columns), else 1 (four
     * columns); a 1080px-wide screen at density 3.0 is 360dp, giving 2.
     */
    private val onSpanSizeLookup =  object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            val dpWidth = displayMetrics.widthPixels / displayMetrics.density
            return if(dpWidth < 600) 2
            else 1
        }
    }

    private fun initThings(){
        val gridLayoutManager = GridLayoutManager(this, 4)
        gridLayoutManager.spanSizeLookup = onSpanSizeLookup
        binding.mainRecyclerView.layoutManager = gridLayoutManager

        binding.mainRecyclerView.adapter = adapter

        // Without a current travel id nothing is fetched. The two reads are independent: the first
        // replaces the intent's travel, the second keeps only documents KService.newInstance turns
        // into a service.
        val guestUtils = GuestUtils(this)
        guestUtils.currentTravelId?.let {
            val db = FirebaseFirestore.getInstance()

            db.collection("travels")
                .document(it)
                .get()
                .addOnSuccessListener { snapshot ->
                    setTravel(Travel.newInstance( snapshot ) )
                }
            db.collection("travels")
                .document(it)
                .collection("services")
                .get()
                .addOnSuccessListener { snapshot ->
                    services = snapshot.documents.mapNotNull { document ->
                        KService.newInstance(document)
                    }
                }
        }
    }

    override fun onHomeItemSelected(homeItem: HomeItem) {
        val intent : Intent?
        when(homeItem){
            HomeItem.MAP -> {
                intent = Intent(this, MapActivity::class.java)
            }
            HomeItem.CHAT -> {
                intent =Intent(this, ChatActivity::class.java)
            }
            HomeItem.ITINERARY -> {
                intent = Intent(this, ItinerariesActivity::class.java)
            }
            HomeItem.LANDMARK -> {
                intent = Intent(this, ResearchLandmarkActivity::class.java)
            }
            HomeItem.DOCUMENTS -> {
                intent = Intent(this, AttachmentsActivity::class.java)
                // The return leaves without starting anything when the travel or its attachments
                // are null.
                intent.putExtra(EXTRA_ATTACHMENTS_GENERAL, (travel?.attachments ?: return) as ArrayList<Attachment>)
            }
            is HomeItem.SERVICE -> {
                // Exactly one service for this menu opens it directly; zero or several open the
                // list for the menu, so a tap before services load always opens ServicesActivity.
                val serviceList = services.filter { it.menuId == homeItem.menu.id }
                intent = if(serviceList.size == 1) {
                    Intent(this, ServiceActivity::class.java).putExtra(SERVICE_EXTRA, serviceList.first())
                } else {
                    Intent(this, ServicesActivity::class.java).putExtra("Menu", homeItem.menu)
                }
            }
        }
        startActivity(intent)
    }
}
