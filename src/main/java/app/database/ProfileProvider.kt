/*
 * Supplies the database's drawer email address query list, read anew at each call.
 */
package app.database

import com.squareup.sqldelight.Query
import kotlin.jvm.functions.Function0

internal class ProfileProvider(private val component: MessageQueries) :
    Function0<List<Query<*>>> {
    override fun invoke() = component.database.queries.drawerEmailAddressQueries
}
