/*
 * Shows the signed-in user's name, email and photo above a list of menu actions chosen from the
 * current Firebase user, and passes taps to the hosting activity. onAttach requires the host to
 * implement both listener interfaces. The menu listener is pushed into the adapter through its
 * setter, and profileListener receives the edit-button tap. The view binding exists only between
 * onCreateView and onDestroyView, and the user, isProfilePhotoLoading and profilePhotoUri setters
 * write to it directly, so they may only be set while the view exists.
 */
package com.dalbetro.fourguest2.fragments

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.dalbetro.fourguest2.adapter.MenuAdapter
import com.dalbetro.fourguest2.databinding.FragmentMenuBinding
import com.dalbetro.fourguest2.utilities.isMonoAgency

class MenuFragment : Fragment() {

    private var _binding: FragmentMenuBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * The setter forwards each value to the adapter so row taps reach the host, and onDetach's
     * null clears the adapter too.
     */
    private var listener: OnMenuListener? = null
        set(value) {
            field = value
            adapter.listener = value
        }

    private var profileListener: OnProfileListener? = null

    /**
     * Built once when the fragment is constructed, so the items reflect the user signed in at that
     * moment; nothing here rebuilds the list later.
     */
    private val adapter = MenuAdapter(getMenu())

    /**
     * Items are inserted at index 0, so the last one added comes first: an email/password user
     * with several agencies gets HANDLE_AGENCIES, CHANGE_PSW, PRIVACY, LOGOUT, while no signed-in
     * user gets only PRIVACY and LOGOUT.
     */
    fun getMenu(): List<MenuItem> {
        val auth = FirebaseAuth.getInstance()
        val list = mutableListOf(MenuItem.PRIVACY, MenuItem.LOGOUT)
        auth.currentUser?.let { user ->
            val authProviders = user.providerData.map { it.providerId }
            // Changing the password is offered only when neither Google nor Facebook appears among
            // the user's providers.
            if (authProviders.contains("google.com").not() && authProviders.contains("facebook.com").not())
                list.add(0, MenuItem.CHANGE_PSW)
            if (isMonoAgency().not())
                list.add(0, MenuItem.HANDLE_AGENCIES)
        }
        return list
    }

    var user: FirebaseUser? = null
        set(value) {
            field = value
            binding.menuToolbar.title = value?.displayName
            binding.menuToolbar.subtitle = value?.email
            activity?.let { act ->
                Glide.with(act).load(value?.photoUrl).into(binding.menuUserImg)
            }
        }

    var isProfilePhotoLoading = false
        set(value) {
            field = value
            binding.menuUserPhotoProgress.visibility = if (value) View.VISIBLE else View.GONE
        }

    var profilePhotoUri: Uri? = null
        set(value) {
            field = value
            binding.menuUserImg.setImageURI(value)
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMenuBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layout = LinearLayoutManager(activity)
        binding.menuRecycler.layoutManager = layout
        binding.menuRecycler.adapter = adapter
        binding.menuEditFab.setOnClickListener { profileListener?.onProfileEditSelect() }
        // Assigning through the setter fills the toolbar and photo now that the binding exists.
        user = FirebaseAuth.getInstance().currentUser
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host missing either interface fails when the fragment attaches rather than on the
        // first tap.
        if (context !is OnMenuListener) throw RuntimeException("$context must implement OnMenuListener")
        listener = context
        if (context !is OnProfileListener) throw RuntimeException("$context must implement OnProfileListener")
        profileListener = context
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
        profileListener = null
    }
}
