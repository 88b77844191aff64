package route

import transport.RouteNode

/**
 * An argument that carries the node the trip gets off at (the route's next stop toward the goal).
 */
interface HasToNode {
    val toNode: RouteNode
}
