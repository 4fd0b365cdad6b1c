package backend;

/**
 * Part of the backend stand-in: the endpoints of one area of the API.
 */
class CompanyApi {

    static void register(final Backend backend) {
    }
}
