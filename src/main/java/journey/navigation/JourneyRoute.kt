/*
 * Defines the journey destinations, each pairing a route path with an argument key used when
 * registering a screen and reading its input.
 */
package journey.navigation

import navigation.NavRoute

sealed class JourneyRoute(route: String, argName: String) : NavRoute(route, argName) {

    data object JourneyMenu :
        JourneyRoute(route = "journey_menu", argName = "journey_menu")

    data object AvailableJourney :
        JourneyRoute(route = "available_journey", argName = "available_journey")

    data object AvailableJourneyDetail :
        JourneyRoute(route = "available_journey_detail", argName = "available_journey_detail")

    data object MyJourney :
        JourneyRoute(route = "my_journey", argName = "my_journey")

    /**
     * Only this route has a placeholder, and argName must equal the text inside its braces so that
     * route(id) substitution and the argument lookup both match.
     */
    data object MyJourneyDetail :
        JourneyRoute(
            route = "my_journey_detail/{my_journey_detail_key}",
            argName = "my_journey_detail_key",
        ) {
        /** The route of the plan with this id, e.g. "my_journey_detail/42". */
        fun route(id: Int) = route.replace("{$argName}", id.toString())
    }
}
