/*
 * Gives donation pages one way to fill a list from the server's donation options, plus a hook that
 * runs right after.
 */
package br.com.velrerix.presentation.donation.options

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.R
import br.com.velrerix.data.network.HomeProServer
import org.koin.android.ext.android.inject

/** The base of the donation pages: lists the donation options that the server gives. */
abstract class DonationsFragment : Fragment() {
    /**
     * Resolved by Koin on first use, so the first setupRecyclerView call is what fetches it.
     */
    private val server: HomeProServer by inject()

    fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // The options are read once here; a later change shows only after setupRecyclerView runs
        // again.
        recyclerView.adapter = DonationOptionsAdapter(server.donationOptions)
        // Runs synchronously once the adapter is set, before the list is laid out.
        onDonationsRefresh()
    }

    /** Called once the donation options are listed. */
    abstract fun onDonationsRefresh()

    private class DonationOptionsAdapter(val options: List<DonationOption>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_donation_option, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Both ids must be in item_donation_option; a missing one throws here.
            holder.itemView.findViewById<TextView>(R.id.tvDonationTitle)!!.text = options[position].title
            holder.itemView.findViewById<TextView>(R.id.tvDonationDescription)!!.text = options[position].description
        }

        override fun getItemCount() = options.size
    }
}
