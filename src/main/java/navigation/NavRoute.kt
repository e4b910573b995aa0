package navigation

/** A NavHost destination: its route pattern and the name of the argument it carries. */
open class NavRoute(val route: String, val argName: String)
