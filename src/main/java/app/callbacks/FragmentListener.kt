/*
 * Callback through which a screen reports which fragment is currently in front.
 */
package app.callbacks

import app.share.BaseFragment

interface FragmentListener
{
    fun setCurrentFragment(fragment: BaseFragment?)
}
