/*
 * Pairs a nullable author id with a name; toString prints both under the authorListData label.
 */
package app.analytics

import com.bumptech.glide.e_2

data class AuthorListData(
    /**
     * 作者id
     */

    val authorId: Int?,


    /**
     * 作者名字
     */

    val authorName: String?) : e_2() {

    override fun toString(): String {
        return "authorListData(authorId=$authorId, authorName=$authorName)"
    }
}
