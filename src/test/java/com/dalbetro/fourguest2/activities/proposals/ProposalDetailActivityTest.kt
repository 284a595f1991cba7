/*
 * Checks the proposal detail screen, the request form it opens and the request that form stores.
 * proposal() builds a Proposal with two images, two costs and two sections. It drops web, phone
 * and mail when links is false, and the travel dates when dates is false. open() passes the
 * proposal as the proposalExtra extra, plus each named extra set to true, then idles. rows() lays
 * out the detail RecyclerView, and texts() maps rows to their title and description, with null
 * where a view is hidden. The last test follows a request from the detail into
 * ProposalRequestActivity for a result, through a recap dialog, to one requests document and a
 * snackbar on the detail.
 */
package com.dalbetro.fourguest2.activities.proposals

import android.app.Activity
import android.content.Intent
import android.telephony.TelephonyManager
import android.transition.Transition
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalbetro.fourguest2.AppTestRunner
import com.dalbetro.fourguest2.Fixtures.db
import com.dalbetro.fourguest2.Fixtures.idle
import com.dalbetro.fourguest2.Fixtures.signIn
import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.activities.travel.ImagesActivity
import com.dalbetro.fourguest2.activities.travel.TRANSITION_ANIM
import com.dalbetro.fourguest2.models.Cost
import com.dalbetro.fourguest2.models.Proposal
import com.dalbetro.fourguest2.models.Section
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.Timestamp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Date

@RunWith(AppTestRunner::class)
class ProposalDetailActivityTest {

    /**
     * Every date is pinned at 10:00 UTC on the given day.
     */
    private fun ts(iso: String) = Timestamp(Date.from(java.time.Instant.parse("${iso}T10:00:00Z")))

    /**
     * Arguments follow the Proposal constructor by position. takeIf turns each optional value into
     * null when its flag is false.
     */
    private fun proposal(links: Boolean = true, dates: Boolean = true) = Proposal("p1", "Rome", "Three days",
        "p/p1.jpg", listOf("p/p1.jpg", "p/p2.jpg"), listOf(Cost(1, "Double", 1500f), Cost(2, "Single", 990.5f)),
        listOf(Section(1, "Hotel", "Central"), Section(2, "Food", null)),
        "rome.example".takeIf { links }, "+39 06 1".takeIf { links }, "info@rome.example".takeIf { links }, "236",
        ts("2027-05-01").takeIf { dates }, ts("2027-05-04").takeIf { dates }, ts("2026-01-01"), null)

    private fun open(p: Proposal, vararg extra: String) = Robolectric.buildActivity(ProposalDetailActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ProposalDetailActivity::class.java).putExtra("proposalExtra", p)
            .apply { extra.forEach { putExtra(it, true) } }).setup().get().also { idle() }

    private fun rows(a: Activity): List<View> {
        val recycler = a.findViewById<RecyclerView>(R.id.proposal_detail_recycler)
        recycler.measure(0, 0); recycler.layout(0, 0, 1000, 5000)
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
    }

    /**
     * A hidden view counts as null, so a missing title or description is compared as null rather
     * than as whatever text the view holds.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).let { if (it.visibility == View.VISIBLE) it.text.toString() else null }

    private fun texts(a: Activity, from: Int, to: Int) = rows(a).subList(from, to).map { it.text(R.id.desc_title_txt) to it.text(R.id.desc_desc_txt) }

    private fun snack(a: Activity) = a.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    @Test
    fun detailShowsRowsInOrderAndSelectsCost() {
        // With TRANSITION_ANIM the list stays empty until the shared element enter transition
        // ends.
        val a = open(proposal(), TRANSITION_ANIM)
        assertEquals("Rome", a.title)
        assertEquals(0, rows(a).size)
        listOf("start", "end").forEach {
            // Transition.start and end are not public. Invoking them by reflection simulates the
            // enter transition starting and finishing without running any animation.
            Transition::class.java.getDeclaredMethod(it).apply { isAccessible = true }.invoke(a.window.sharedElementEnterTransition)
        }
        idle()
        val r = rows(a)
        // There are seven rows: links, the period, the description, two sections and two costs.
        // Rows 1 to 4 are the text rows.
        assertEquals(7, r.size)
        assertEquals(View.VISIBLE, r[0].findViewById<View>(R.id.link_linear_web).visibility)
        // The period shows day and month, so 2027-05-01 to 2027-05-04 gives From 1 May to 4 May.
        // The description row has no title, and the Food section has no text.
        assertEquals(listOf("Travel period" to "From 1 May to 4 May", null to "Three days", "Hotel" to "Central",
            "Food" to null), texts(a, 1, 5))
        val radios = r.subList(5, 7).map { it.findViewById<RadioButton>(R.id.cost_radio) }
        // The first cost is checked when the screen opens.
        assertEquals(listOf("Double" to true, "Single" to false), radios.map { it.text.toString() to it.isChecked })
        // A cost of 990.5 is shown in euros with two decimals.
        assertEquals("€990.50", r[6].text(R.id.cost_cost_txt))
        radios[1].performClick()
        idle()
        // Choosing Single unchecks Double, so only one radio stays checked after re-binding.
        assertEquals(listOf(false, true), rows(a).subList(5, 7).map { it.findViewById<RadioButton>(R.id.cost_radio).isChecked })

        a.findViewById<View>(R.id.image_img_btn).performClick()
        val images = shadowOf(a).nextStartedActivity
        assertEquals(ImagesActivity::class.java.name, images.component!!.className)
        // The image button hands every image path to ImagesActivity as a string list.
        assertEquals(listOf("p/p1.jpg", "p/p2.jpg"), images.getStringArrayListExtra("extra_images_refs"))
    }

    @Test
    fun linksStartTheirIntentsAndPhoneNeedsAReadySim() {
        val a = open(proposal())
        val link = rows(a)[0]
        val started = listOf(R.id.link_web_fab, R.id.link_phone_fab, R.id.link_mail_fab).map {
            link.findViewById<View>(it).performClick()
            shadowOf(a).nextStartedActivity.let { i -> i.action to i.dataString }
        }
        // The web link gains an http scheme. Phone and mail use tel and mailto with the raw
        // values.
        assertEquals(listOf(Intent.ACTION_VIEW to "http://rome.example", Intent.ACTION_DIAL to "tel:+39 06 1",
            Intent.ACTION_SENDTO to "mailto:info@rome.example"), started)
        // With the SIM absent, the phone button starts nothing and explains why in a snackbar.
        shadowOf(a.getSystemService(TelephonyManager::class.java)).setSimState(TelephonyManager.SIM_STATE_ABSENT)
        link.findViewById<View>(R.id.link_phone_fab).performClick()
        idle()
        assertNull(shadowOf(a).nextStartedActivity)
        assertEquals("No SIM card ready for calls", snack(a))

        // Without links and dates, the links row and the period row are gone. That leaves
        // description, two sections and two costs: five rows.
        val plain = open(proposal(links = false, dates = false))
        assertEquals(listOf(null to "Three days", "Hotel" to "Central"), texts(plain, 0, 2))
        assertEquals(5, rows(plain).size)
    }

    @Test
    fun requestStoresOneDocumentAndDetailSaysSent() {
        signIn()
        db.collection("agencies").document("236").set(mapOf("description" to "Mono Tours"))
        val d = open(proposal())
        // Row 6 is the second cost, Single, so the request carries that cost.
        rows(d)[6].findViewById<View>(R.id.cost_radio).performClick()
        d.findViewById<View>(R.id.proposal_detail_request_information).performClick()
        // The request form is started for a result. It is built from that same intent so its
        // outcome can be handed back to the detail.
        val forResult = shadowOf(d).nextStartedActivityForResult
        val r = Robolectric.buildActivity(ProposalRequestActivity::class.java, forResult.intent).setup().get()
        idle()
        // The period field shows the chosen cost's name. The agency name is looked up in
        // agencies/236.
        assertEquals(listOf("Rome", "Single", "€990.50", "Mono Tours"), listOf(R.id.proposal_request_title_txt,
            R.id.proposal_request_period_txt, R.id.proposal_request_cost_txt, R.id.proposal_request_agency_txt)
            .map { r.findViewById<TextView>(it).text.toString() })

        val send = r.findViewById<View>(R.id.proposal_request_send_fab)
        send.performClick()
        idle()
        // An empty email blocks sending, so no recap dialog opens.
        assertEquals("This field is required", r.findViewById<TextInputLayout>(R.id.proposal_request_email_txtInputL).error)
        assertNull(ShadowDialog.getLatestDialog())

        r.findViewById<TextView>(R.id.proposal_request_email_txtEdit).text = "anna@example.com"
        r.findViewById<TextView>(R.id.proposal_request_telephone_txtEdit).text = "333 1"
        r.findViewById<TextView>(R.id.proposal_request_note_txtEdit).text = "Two people"
        send.performClick()
        idle()
        assertNull(r.findViewById<TextInputLayout>(R.id.proposal_request_email_txtInputL).error)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(listOf("anna@example.com", "Two people", "333 1"), listOf(R.id.proposal_recap_email_txt,
            R.id.proposal_recap_note_txt, R.id.proposal_recap_phone_txt).map { dialog.findViewById<TextView>(it).text.toString() })
        // Nothing is stored until the recap is confirmed.
        assertTrue(db.collection("requests").get().result.isEmpty)
        dialog.findViewById<View>(R.id.proposal_recap_send_btn).performClick()
        idle()
        val doc = db.collection("requests").get().result.documents.single()
        // The date is taken out before comparing, since its value varies. The status is read back
        // from Firestore as a Long, 0.
        assertEquals(mapOf("proposal" to "p1", "note" to "Two people", "status" to 0L, "user" to "u1",
            "email" to "anna@example.com", "telephone" to "333 1", "agency" to "236"), doc.data!! - "date")
        assertTrue(doc["date"] is Timestamp)
        assertFalse(dialog.isShowing)
        assertTrue(r.isFinishing)
        // The result code of the request activity is fed back to the detail by hand, which then
        // shows the confirmation.
        shadowOf(d).receiveResult(forResult.intent, shadowOf(r).resultCode, null)
        idle()
        assertEquals("Request sent", snack(d))
    }
}
