/*
 * Extends NavHostFragment to log each lifecycle step of the fragments beneath it under the tag
 * WordsChildFmLifecycle. onAttach registers a callbacks object on the child fragment manager. Each
 * time a fragment attaches, the callbacks register another object on that fragment's own child
 * manager, so logging reaches nested fragments at any depth. Each line names the fragment class
 * and its hash code, which tells apart instances of the same class.
 */
package com.evdanix.english.words

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import com.tencent.mars.xlog.Log

class WordsMainFragment: NavHostFragment() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // lifecycleCallbacks is a getter, so each read builds a new callbacks object and each
        // manager gets its own. This registration happens before this fragment's onCreate, so
        // children added from then on are logged.
        childFragmentManager.registerFragmentLifecycleCallbacks(lifecycleCallbacks, false)
    }

    // Logs child fragment lifecycle and registers itself on every attached child
    val lifecycleCallbacks: FragmentManager.FragmentLifecycleCallbacks
        get() = object : FragmentManager.FragmentLifecycleCallbacks() {

            override fun onFragmentActivityCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                super.onFragmentActivityCreated(fm, f, savedInstanceState)
                // Every line has the form "<SimpleClassName> <hashCode> <event>". For example, a
                // class ListFragment with hash 12345 logs "ListFragment 12345
                // onFragmentActivityCreated".
                Log.d("WordsChildFmLifecycle", "${f.javaClass.simpleName} ${f.hashCode()} onFragmentActivityCreated ")
            }

            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                super.onFragmentViewCreated(fm, f, v, savedInstanceState)
                Log.d("WordsChildFmLifecycle", "${f.javaClass.simpleName} ${f.hashCode()} onFragmentViewCreated ")
            }

            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
                super.onFragmentAttached(fm, f, context)
                Log.d("WordsChildFmLifecycle", "${f.javaClass.simpleName} ${f.hashCode()} onFragmentAttached ")
                // Recursion point: this registers on f's child manager while f is only attached,
                // before its onCreate, so fragments that f adds later are logged and they register
                // on their own children in turn. The false flag stops a manager from also being
                // covered by a recursive registration higher up, which would log twice.
                f.childFragmentManager.registerFragmentLifecycleCallbacks(lifecycleCallbacks, false)
            }

            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                super.onFragmentCreated(fm, f, savedInstanceState)
                Log.d("WordsChildFmLifecycle", "${f.javaClass.simpleName} ${f.hashCode()} onFragmentCreated ")
            }

            override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
                super.onFragmentPaused(fm, f)
                Log.d("WordsChildFmLifecycle", "${f.javaClass.simpleName} ${f.hashCode()} onFragmentPaused ")
            }

            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                super.onFragmentDestroyed(fm, f)
                Log.d("WordsChildFmLifecycle", "${f.javaClass.simpleName} ${f.hashCode()} onFragmentDestroyed ")
            }

            override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
                super.onFragmentDetached(fm, f)
                Log.d("WordsChildFmLifecycle", "${f.javaClass.simpleName} ${f.hashCode()} onFragmentDetached ")
            }

            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                super.onFragmentResumed(fm, f)
                Log.d("WordsChildFmLifecycle", "${f.javaClass.simpleName} ${f.hashCode()} onFragmentResumed ")
            }

            override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
                super.onFragmentViewDestroyed(fm, f)
                Log.d("WordsChildFmLifecycle", "${f.javaClass.simpleName} ${f.hashCode()} onFragmentViewDestroyed ")
            }

            override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
                super.onFragmentStopped(fm, f)
                Log.d("WordsChildFmLifecycle", "${f.javaClass.simpleName} ${f.hashCode()} onFragmentStopped ")
            }

            override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
                super.onFragmentStarted(fm, f)
                Log.d("WordsChildFmLifecycle", "${f.javaClass.simpleName} ${f.hashCode()} onFragmentStarted ")
            }
        }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
