/*
 * Full-screen viewer for one picture. start() puts the url list and index into the intent.
 * onCreate reads them back and shows that url, completed against the image host.
 */
package com.evdanix.duiba.duiabang_core.ShowBigImage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.facebook.drawee.view.SimpleDraweeView

/** Shows one of a topic's pictures full screen; a tap closes it. */
class ShowImageArrayActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras give an empty list and index 0.
        val urls = intent.getStringArrayListExtra(KEY_URLS) ?: arrayListOf()
        val position = intent.getIntExtra(KEY_POSITION, 0)
        val image = SimpleDraweeView(this)
        // An index outside the list shows a blank view instead of crashing. A relative path like
        // "a/b.jpg" gets the image host put in front.
        urls.getOrNull(position)?.let { image.setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(it)) }
        image.setOnClickListener { finish() }
        setContentView(image)
    }

    companion object {
        const val KEY_URLS = "urls"
        const val KEY_POSITION = "position"

        fun start(context: Context, urls: ArrayList<String>, position: Int) {
            context.startActivity(Intent(context, ShowImageArrayActivity::class.java)
                    .putStringArrayListExtra(KEY_URLS, urls).putExtra(KEY_POSITION, position))
        }
    }
}
