/*
 * Holds one nullable author name and prints it under the label authorList.
 */
package app.analytics

import com.bumptech.glide.d_2

data class AuthorList2(

        /**
         * 記者名
         */
        val authorName: String?) : d_2() {

    override fun toString(): String {
        return "authorList(authorName=$authorName)"
    }
}
