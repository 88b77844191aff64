package maptype;

/**
 * 風向(16方位, UNKNOWN). directionNumber is the number the native wind arrow renderer gives for a
 * grid: 1 for north, then clockwise.
 */
public enum RouteSearchDaoImpl {
	NORTH(1),
	NORTH_NORTHEAST(2),
	NORTHEAST(3),
	EAST_NORTHEAST(4),
	EAST(5),
	EAST_SOUTHEAST(6),
	SOUTHEAST(7),
	SOUTH_SOUTHEAST(8),
	SOUTH(9),
	SOUTH_SOUTHWEST(10),
	SOUTHWEST(11),
	WEST_SOUTHWEST(12),
	WEST(13),
	WEST_NORTHWEST(14),
	NORTHWEST(15),
	NORTH_NORTHWEST(16),
	UNKNOWN(-1);

	public final int directionNumber;

	RouteSearchDaoImpl(int directionNumber) {
		this.directionNumber = directionNumber;
	}
}
