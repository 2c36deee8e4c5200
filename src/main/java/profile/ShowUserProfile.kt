package profile

import androidx.lifecycle.whenStarted
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.melretia.sensa.ui.profile.ProfileFragment

suspend fun ProfileFragment.showUserProfile() {
    // Collection runs only while the view lifecycle is at least STARTED and pauses below it.
    this.viewLifecycleOwner.whenStarted {
        //observe setting view model
        with(this@showUserProfile.viewModelLazy.value) {
            userState.collect { user ->
                user?.let {
                    // A null user skips this block, so the text and avatar keep their current
                    // values.
                    // The User table keeps no photo, so the avatar keeps its placeholder.
                    val userPhoto: String? = null

                    // A missing subtitle still shows the brackets. For example, "A1" gives "( A1
                    // )".
                    val userId = "( " + (it.semId ?: "") + " )"

                    binding!!.nameText.setText(it.name)
                    binding!!.detailsText.setText("${it.firstName ?: ""} ${(it.lastName ?: "")} $userId")

                    userPhoto?.let {
                        val context = requireContext()
                        val glide = Glide.with(context)

                        // The photo is cached on disk but kept out of the memory cache.
                        glide.load(userPhoto).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(true).into(binding!!.avatarImage)
                    }
                }
            }
        }
    }
}
