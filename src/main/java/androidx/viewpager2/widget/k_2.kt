package androidx.viewpager2.widget

/**
 * A small holder of up to four values that its creator reads back by field: the views of an
 * inflated layout (root first, with a [kind] naming the layout), the values a task needs later,
 * or the element names of a descriptor being built.
 */
class k_2 {
    @JvmField
    var kind: Int = 0

    @JvmField
    var b_3: Any? = null

    @JvmField
    var c: Any? = null

    @JvmField
    var d: Any? = null

    @JvmField
    var e: Any? = null

    /** The root view and three child views of an inflated layout of the given kind. */
    constructor(root: Any?, first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.b_3 = root
        this.c = first
        this.d = second
        this.e = third
    }

    /** The values a purchase task reads back: its helper, the purchase, the account and the preferences. */
    constructor(helper: Any?, purchase: Any?, account: Any?, preferences: Any?) {
        this.e = helper
        this.b_3 = purchase
        this.c = account
        this.d = preferences
    }

    constructor(owner: Any?, value: Any?) {
        this.b_3 = owner
        this.c = value
    }

    /** A builder for the descriptor named [serialName]: b_3 collects its element names. */
    constructor(serialName: String) {
        this.b_3 = ArrayList<String>()
        this.c = serialName
    }

    constructor(owner: Any?) {
        this.b_3 = owner
    }
}
