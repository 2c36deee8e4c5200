package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.melretia.sensa.tma.R

class FragmentChatBinding private constructor(val root: LinearLayout) {
    val recyclerView: RecyclerView = ViewCompat.requireViewById(root, R.id.recyclerView)
    val messageInput: EditText = ViewCompat.requireViewById(root, R.id.messageInput)
    val sendButton: Button = ViewCompat.requireViewById(root, R.id.sendButton)

    /** [messageInput] under the name that some callers use. */
    val primaryView: EditText get() = messageInput
    /** [sendButton] under the name that some callers use. */
    val button: Button get() = sendButton

    companion object {
        /** Inflates without attaching: the caller returns [root] to its fragment manager or adapter. */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): FragmentChatBinding =
            FragmentChatBinding(inflater.inflate(R.layout.fragment_chat, parent, false) as LinearLayout)
    }
}
