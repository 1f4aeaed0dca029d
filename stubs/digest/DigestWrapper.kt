// Stand-in for a renamed internal of AWS smithy-kotlin's hashing (used by kinds of app.netcore.PageEndPushHelper that the program does not construct): a hash function over a message digest.
package digest

import java.security.MessageDigest

class DigestWrapper(val digest: MessageDigest)
