package com.evdanix.english.words

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.evdanix.cet.words_frame.WordsFrameProvider
import com.evdanix.stubserver.StubServer
import com.google.gson.JsonParser
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/** The words home of user 1001 (signed in by [WordsUser.signIn]), opened as the module's entry opens it. */
object WordsHome {

    /** The controller of the home [open] started last, for a test that closes it. */
    var opened: ActivityController<WordsIndexBindingActivity>? = null

    /** Gives the user a daily plan (unless [withPlan] is false), starts the home through the frame callback and waits for it to load. */
    fun open(server: StubServer, withPlan: Boolean = true): FragmentActivity {
        if (withPlan) server.list("wordPreferences").add(JsonParser.parseString("{\"uid\":\"1001\",\"bookId\":71,\"wordNum\":2}"))
        WordsFrameProvider.callback!!.onEvent()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val controller = Robolectric.buildActivity(WordsIndexBindingActivity::class.java, intent).setup().visible()
        opened = controller
        val activity = controller.get()
        WordsUser.waitFor { text(activity, R.id.book_name_text).isNotEmpty() || navController(activity).currentDestination?.id != R.id.words_index_fragment }
        return activity
    }

    fun navController(activity: FragmentActivity): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.words_nav_host) as NavHostFragment).navController

    /** The fragments of the screen and the dialogs on top, each followed by its children. */
    fun fragments(activity: FragmentActivity): List<Fragment> {
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        return all(activity.supportFragmentManager)
    }

    /** The view of that id on the screen or in a dialog on top, the topmost first. */
    fun view(activity: FragmentActivity, id: Int): View? =
        fragments(activity).reversed().firstNotNullOfOrNull { it.view?.findViewById<View>(id) } ?: activity.findViewById(id)

    fun text(activity: FragmentActivity, id: Int): String = (view(activity, id) as? TextView)?.text?.toString().orEmpty()

    fun tap(activity: FragmentActivity, id: Int) {
        view(activity, id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The texts shown under the view of that id (rows of its lists included), in layout order. */
    fun texts(activity: FragmentActivity, id: Int): List<String> =
        view(activity, id)?.let { texts(it, true) }.orEmpty()

    /** The non-empty texts under [v], only those on screen when [shown]. */
    fun texts(v: View, shown: Boolean = false): List<String> = when {
        shown && !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotEmpty() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it), shown) }
        else -> emptyList()
    }

    /** The view on screen under [root] that shows [text]. */
    fun withText(root: View, text: String): View? = when {
        !root.isShown -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { withText(root.getChildAt(it), text) }
        else -> null
    }

    /** The texts of the rows laid out in the list of that id, each row's texts joined by a space. */
    fun rows(activity: FragmentActivity, id: Int): List<String> {
        val found = view(activity, id)
        val list = (if (found is ViewPager2) found.getChildAt(0) else found) as? RecyclerView ?: return emptyList()
        return (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString(" ") }
    }

    /** Waits until a laid-out row of the list shows [text] and taps it (or its view [childId]) [times] times. */
    fun tapRow(activity: FragmentActivity, listId: Int, text: String, childId: Int? = null, times: Int = 1) {
        WordsUser.waitFor { rows(activity, listId).any { it.contains(text) } }
        val index = rows(activity, listId).indexOfFirst { it.contains(text) }
        repeat(times) {
            val row = (view(activity, listId) as RecyclerView).getChildAt(index)
            (if (childId == null) row else row.findViewById(childId)).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
