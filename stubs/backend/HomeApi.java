package backend;

/**
 * Part of the backend stand-in: the endpoints of one area of the API.
 */
class HomeApi {

    static void register(final Backend backend) {
    }
}
