/*
 * Mutable holder for one article's text fields, all defaulting to empty strings. Each field is a
 * public JVM field and the setters assign those same fields, so both paths write the same state;
 * date has no setter.
 */
package app.article

class Article {
    @JvmField
    var title: String = ""
    @JvmField
    var author: String = ""
    @JvmField
    var url: String = ""
    @JvmField
    var summary: String = ""
    @JvmField
    var body: String = ""
    @JvmField
    var source: String = ""
    @JvmField
    var date: String = ""
    @JvmField
    var category: String = ""

    fun setAuthor(author: String) {
        this.author = author
    }

    fun setCategory(category: String) {
        this.category = category
    }

    fun setTitle(title: String) {
        this.title = title
    }

    fun setBody(body: String) {
        this.body = body
    }

    fun setSource(source: String) {
        this.source = source
    }

    fun setSummary(summary: String) {
        this.summary = summary
    }

    fun setUrl(url: String) {
        this.url = url
    }
}
