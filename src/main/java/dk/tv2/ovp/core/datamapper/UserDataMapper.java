/*
 * Maps a user response onto the User model as an RxJava Function. The flat response fields are
 * split into contact, details and address objects, which are then assembled with the user id into
 * a User. The result is wrapped in a Result for downstream handling.
 */
package dk.tv2.ovp.core.datamapper;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.model.User;
import dk.tv2.ovp.core.model.response.UserResponse;

import io.reactivex.functions.Function;

public class UserDataMapper implements Function<UserResponse, Result<User, Throwable>> {

    @Override
    public Result<User, Throwable> apply(UserResponse userResponse) throws Exception {
        // Argument order matters: fixed phone, then cell phone, then email.
        User.Contacts contacts = new User.Contacts(userResponse.fixedPhone, userResponse.cellPhone, userResponse.email);
        User.Details details = new User.Details(
                userResponse.username,
                userResponse.firstname,
                userResponse.lastname,
                userResponse.sex,
                userResponse.birthday,
                userResponse.created,
                userResponse.lastUpdated,
                userResponse.termsAccepted
        );
        User.Address address = new User.Address(userResponse.address, userResponse.postalCode, userResponse.city, userResponse.countryCode);

        User user = new User(
                userResponse.userId,
                details,
                contacts,
                address
                );

        // Only the success branch is produced; any exception thrown while mapping propagates out
        // of apply.
        return Result.success(user);
    }
}
