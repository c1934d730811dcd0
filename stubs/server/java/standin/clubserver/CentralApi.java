// Stand-in for the club's server (test code, not part of the app): the central server's club
// lookup. The app names a club by id (ConnectLoginActivity) and gets its coredata.Client row, whose
// address the stand-in has pointed at itself (ClubState.bindAddress).
package standin.clubserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

final class CentralApi {
    private final ClubState state;

    CentralApi(ClubState state) {
        this.state = state;
    }

    /** dynamicCallGet: GET central/clients/{clubId} with "Authorization: Basic base64(app type name)". */
    Envelope lookupClub(Exchange ex) {
        String auth = ex.header("Authorization");
        String caller = null;
        if (auth != null && auth.startsWith("Basic ")) {
            try {
                caller = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                caller = null;
            }
        }
        if (caller == null || caller.trim().isEmpty()) {
            return Envelope.fail("You are not allowed to access these service: the club lookup needs the app's Basic authorization.");
        }
        return reply(state.clubByLookupId(ex.param("clubId")), ex.param("clubId"));
    }

    /** getClient: GET central/get-client/{clientId}. */
    Envelope getClient(Exchange ex) {
        int id = ex.intParam("clientId", Integer.MIN_VALUE);
        return reply(id == Integer.MIN_VALUE ? null : state.clubByClientId(id), ex.param("clientId"));
    }

    // An unknown id is a valid reply without a club: the app then shows its own invalid-club message.
    private static Envelope reply(ClubState.Club club, String id) {
        if (club == null) {
            return Envelope.ok((Object) null, "No club has the id '" + id + "'.");
        }
        if (!"Active".equalsIgnoreCase(ClubState.Club.str(club.client, "status"))) {
            return Envelope.fail(ClubState.Club.str(club.client, "clientName") + " is not active.");
        }
        return Envelope.ok(club.client(), ClubState.Club.str(club.client, "clientName"));
    }
}
