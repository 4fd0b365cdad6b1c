package backend;

/**
 * Part of the backend stand-in: the endpoints of one area of the API.
 */
class RecruitApi {

    static void register(final Backend backend) {
    }
}
