/*
 * The home screen: a swipeable pager of pages kept in step with a bottom navigation bar, opening
 * on page 1. Its fragments report user actions through the listener interfaces it implements, and
 * it turns them into new activities, dialogs or a profile photo upload. onCreate also seeds the
 * signed-in user's agency documents in Firestore. A picked photo goes through a chain of Firebase
 * tasks: Storage upload, download URL, the "setProfilePhoto" callable function, then a user
 * reload. Each step starts only when the previous one succeeds, and the MenuFragment page is
 * updated along the way.
 */
package com.dalbetro.fourguest2.activities.head

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.storage.FirebaseStorage
import com.dalbetro.constants.Constants
import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.activities.BasePickPhotoActivity
import com.dalbetro.fourguest2.activities.proposals.ProposalDetailActivity
import com.dalbetro.fourguest2.activities.travel.MainActivity
import com.dalbetro.fourguest2.activities.travel.TRANSITION_ANIM
import com.dalbetro.fourguest2.adapter.HeadPagerAdapter
import com.dalbetro.fourguest2.databinding.ActivityHeadPagerBinding
import com.dalbetro.fourguest2.fragments.ChangePasswordFragment
import com.dalbetro.fourguest2.fragments.MenuFragment
import com.dalbetro.fourguest2.fragments.MenuItem
import com.dalbetro.fourguest2.fragments.OnMenuListener
import com.dalbetro.fourguest2.fragments.OnProfileListener
import com.dalbetro.fourguest2.fragments.OnPswChangeListener
import com.dalbetro.fourguest2.interfaces.HeadListener
import com.dalbetro.fourguest2.interfaces.ProposalsListener
import com.dalbetro.fourguest2.models.Proposal
import com.dalbetro.fourguest2.models.Travel
import com.dalbetro.fourguest2.utilities.isMonoAgency
import com.dalbetro.fourguest2.utilities.logout

class HeadPagerActivity : BasePickPhotoActivity(),
    ProposalsListener,
    OnMenuListener,
    OnProfileListener,
    HeadListener,
    OnPswChangeListener {

    /**
     * Assigned first thing in onCreate. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityHeadPagerBinding

    /**
     * Stays null until onCreate gets past the signed-in check, so getMenuFragment returns null
     * before that.
     */
    var adapter: HeadPagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHeadPagerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // With no signed-in user, onCreate returns here after setting the layout. The pager
        // adapter, the navigation and page listeners and the starting page are then never set up.
        val uid = FirebaseAuth.getInstance().uid ?: return

        // set() replaces each agency document with only the title, so running this on every
        // creation rewrites the same documents instead of adding new ones. Default favourites go
        // only into an empty list, which ProposalsFragment also reads as the defaults, so one that
        // the user removed stays removed. A null agenciesDefaultFavourite writes nothing.
        val userAgencies = FirebaseFirestore.getInstance().collection("users").document(uid)
            .collection("agencies")
        // In the single-agency case only the MONO_AGENCY_ID document is written, and the !! throws
        // NullPointerException if that constant is null.
        if(isMonoAgency()){
            userAgencies
                .document(Constants.MONO_AGENCY_ID!!)
                .set(mapOf("title" to getString(R.string.app_name)))
        }else{
            Constants.agenciesDefaultFavourite?.let { defaults ->
                userAgencies.get().addOnSuccessListener { snapshot ->
                    if (snapshot.isEmpty) defaults.forEach {
                        userAgencies.document(it).set(mapOf("title" to getString(R.string.app_name)))
                    }
                }
            }
        }

        val menu = binding.headBottomNavigation.menu

        adapter = HeadPagerAdapter(supportFragmentManager)
        binding.headViewPager.adapter = adapter
        // Navigation to pager: finds the index of the tapped item by comparing menu items and
        // scrolls the pager there with animation. Returning true lets the bar show the item as
        // selected.
        binding.headBottomNavigation.setOnItemSelectedListener {
            for(i in 0..menu.size()){
                if(menu.getItem(i) == it) {
                    binding.headViewPager.setCurrentItem(i, true)
                    return@setOnItemSelectedListener true
                }
            }
            return@setOnItemSelectedListener false
        }
        binding.headViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Pager to navigation: setting selectedItemId also runs the item listener above, which
            // asks for the page already shown. That makes no change, so the two listeners do not
            // loop.
            override fun onPageSelected(position: Int) {
                binding.headBottomNavigation.selectedItemId = menu.getItem(position).itemId
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // Set after both listeners are attached, so the page listener also marks the matching
        // navigation item as selected.
        binding.headViewPager.setCurrentItem(1,false)
    }

    override fun travelSelected(
        travel: Travel,
        imgView: ImageView?,
        gradientView: View?,
        titleView: View?
    ) {
        // The Travel is nested in a Bundle under "Params", not put directly on the intent, so
        // MainActivity has to read it from that bundle.
        val intent = Intent(this, MainActivity::class.java).apply {
            val bundle = Bundle()
            bundle.putParcelable("travelExtra", travel)
            putExtra("Params", bundle)
        }

        // The shared-element transition runs only when the travel has a banner. The destination
        // must use the same transition names: travel.id for the image, "a", "b" and "d" for the
        // gradient, title and navigation bar. The TRANSITION_ANIM flag is only set on this path.
        if(travel.bannerRef == null) startActivity(intent)
        else {
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                this,
                Pair.create(imgView, travel.id),
                Pair.create(gradientView, "a"),
                Pair.create(titleView, "b"),
                Pair.create(binding.headBottomNavigation, "d")
            )
            intent.putExtra(TRANSITION_ANIM, true)
            startActivity(intent, options.toBundle())
        }
    }

    override fun addTravelSelected() {
        startActivity(Intent(this, KeyCodeActivity::class.java))
    }

    override fun proposalSelected(proposal: Proposal, bannerImg: ImageView) {
        val intent = Intent(this, ProposalDetailActivity::class.java)
        // Unlike travelSelected, a proposal always opens animated, with the banner shared under
        // the proposal's id.
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
            this,
            Pair.create(bannerImg, proposal.id)
        )
        intent.putExtra(TRANSITION_ANIM, true)
        intent.putExtra("proposalExtra", proposal)
        startActivity(intent, options.toBundle())
    }

    override fun onSelect(menuItem: MenuItem) {
        when(menuItem){
            MenuItem.CHANGE_PSW -> changePsw()
            MenuItem.LOGOUT -> logout()
            MenuItem.PRIVACY -> goToPrivacy()
            MenuItem.HANDLE_AGENCIES -> handleAgencies()
        }
    }

    /**
     * Shadows the imported top-level logout. The one-argument call inside the OK handler resolves
     * to that utility, not back to this method. Cancel has a null listener, so it only closes the
     * dialog.
     */
    private fun logout(){
        AlertDialog.Builder(this).apply {
            setTitle(R.string.logout)
            setMessage(R.string.dialog_logout)
            setNeutralButton(R.string.cancel,null)
            setPositiveButton(R.string.ok){_,_ ->
                logout(this@HeadPagerActivity)
            }
        }.show()
    }

    private fun handleAgencies(){
        startActivity(Intent(this,AgenciesActivity::class.java))
    }

    private fun changePsw(){
        ChangePasswordFragment().apply {
            // Set before show so that a successful change calls pswChanged on this activity.
            listener = this@HeadPagerActivity
            show(supportFragmentManager,ChangePasswordFragment::class.java.name)
        }
    }

    override fun pswChanged(dialog: DialogFragment) {
        dialog.dismiss()
        Snackbar.make(binding.headCoordinator, R.string.psw_changed, Snackbar.LENGTH_LONG).show()
    }

    private fun goToPrivacy(){
        // Builds an https URI with the app name as the "app" query parameter and hands it to any
        // app that handles ACTION_VIEW.
        Uri.Builder()
            .scheme("https")
            .authority("privacy-site.example")
            .appendPath("privacy_policy.html")
            .appendQueryParameter("app", getString(R.string.app_name))
            .build()
            .let { uri ->
                Intent(Intent.ACTION_VIEW).apply {
                    data = uri
                }
            }
            .let { intent ->
                startActivity(intent)
            }

    }

    override fun onProfileEditSelect() {
        // takePhoto is inherited from BasePickPhotoActivity. A picked image is handled in the
        // onPhotoSelected override below.
        takePhoto()
    }

    /**
     * Checks every page the adapter has registered and returns the first MenuFragment. It is null
     * when the adapter is unset or that page is not currently registered, so every caller uses ?.
     * and the UI update is simply skipped.
     */
    private fun getMenuFragment(): MenuFragment? {
        val pagerAdapter = adapter ?: return null
        val list = ArrayList<MenuFragment>()
        for(i in 0 until pagerAdapter.count){
            val fragment = pagerAdapter.getRegisteredFragment(i) as? MenuFragment
            if(fragment != null) list.add(fragment)
        }
        return list.firstOrNull()
    }

    override fun onPhotoSelected(uri: Uri) {
        // The failure handler for every stage. It logs the error and clears the loading state.
        val onFailure: OnFailureListener = OnFailureListener { ex ->
            ex.printStackTrace()
            getMenuFragment()?.isProfilePhotoLoading = false
        }
        val currentUser = FirebaseAuth.getInstance().currentUser ?: return
        val uid = currentUser.uid

        // Derives the file extension from the content's MIME type, for example image/png gives
        // "png". An unknown type returns before any upload or loading state.
        val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri)) ?: return

        // Named after the uid, e.g. uid "abc" with a PNG becomes users/abc.png. A new photo of the
        // same type overwrites the old object.
        val filename = "$uid.$ext"
        val storageRef = FirebaseStorage.getInstance().getReference("users").child(filename)
        // The loading flag and the local uri are set before the upload starts. Each later stage
        // either clears the flag or reaches onFailure.
        getMenuFragment()?.isProfilePhotoLoading = true
        getMenuFragment()?.profilePhotoUri = uri
        storageRef.putFile(uri).addOnSuccessListener {
            Log.i("Head Activity", "$filename caricato con successo!")
            storageRef.downloadUrl.addOnSuccessListener {
                FirebaseFunctions.getInstance()
                    .getHttpsCallable("setProfilePhoto")
                    .call(mapOf("photo" to it.toString()))
                    .addOnSuccessListener { _ ->
                        currentUser.reload().addOnCompleteListener {
                            getMenuFragment()?.also {
                                it.isProfilePhotoLoading = false
                                it.user = currentUser
                            }
                        }.addOnFailureListener(onFailure)
                    }.addOnFailureListener(onFailure)
            }.addOnFailureListener(onFailure)
        }.addOnFailureListener(onFailure)
    }

    override fun editingModeChanged(isEditing: Boolean) {
        // Hides the bottom navigation while a page is in editing mode and shows it again
        // afterwards.
        binding.headBottomNavigation.visibility =
            if(isEditing) View.GONE
            else View.VISIBLE
    }
}
