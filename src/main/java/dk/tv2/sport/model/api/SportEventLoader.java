/*
 * Turns a callback-based SportController load into a single-shot RxJava Observable. makeObservable
 * picks the controller method for the sport id and hands it a Callback subclass. The subclass's
 * events method pulls the sport's stage list out of that sport's wrapper. The shared Callback base
 * forwards success as onNext plus onComplete, and failure as an error. Nothing is requested until
 * subscription, and every subscription starts its own request.
 */
package dk.tv2.sport.model.api;

import androidx.annotation.NonNull;

import dk.tv2.sport.listener.SportEventLoadingCallback;
import dk.tv2.sport.model.controller.SportController;
import dk.tv2.sport.model.sport.basketball.BasketballStageEventCollection;
import dk.tv2.sport.model.sport.handball.HandballStageEventCollection;
import dk.tv2.sport.model.sport.icehockey.IceHockeyStageEventCollection;
import dk.tv2.sport.model.sport.soccer.SoccerStageEventCollection;
import dk.tv2.sport.model.sport.teamsport.TeamStageEventCollection;

import org.joda.time.DateTime;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * Loads one date window of a team sport tournament's matches, by the section's sport id as
 * DynamicSportLoader switches on it. The observable emits the stage collections once, as an
 * ArrayList (empty when the answer holds none), or fails when the request fails or the sport is
 * not a team sport.
 */
public class SportEventLoader {
    private final String mSportId;
    private final String mTournamentId;
    private final DateTime mFrom;
    private final DateTime mTo;

    public SportEventLoader(String sportId, String tournamentId, DateTime from, DateTime to) {
        mSportId = sportId;
        mTournamentId = tournamentId;
        mFrom = from;
        mTo = to;
    }

    public Observable<List<? extends TeamStageEventCollection>> makeObservable() {
        // Observable.create runs this lambda on each subscribe, so each subscriber gets a new
        // controller and a new load. An exception thrown here, such as the NullPointerException
        // that a null sport id causes in the switch, reaches the subscriber as onError.
        return Observable.create(emitter -> {
            SportController controller = new SportController();
            switch (mSportId) {
                case "1":
                    // The Joda DateTime bounds go to the controller as java.util.Date; the
                    // tournament id and the window are the same in every branch.
                    controller.loadSoccerEvents(mTournamentId, mFrom.toDate(), mTo.toDate(), new Callback<SoccerStageEventCollection.Wrapper>(emitter) {
                        @Override
                        List<? extends TeamStageEventCollection> events(SoccerStageEventCollection.Wrapper result) {
                            return result.getSoccerStageEvents();
                        }
                    });
                    break;
                case "20":
                    controller.loadHandballEvents(mTournamentId, mFrom.toDate(), mTo.toDate(), new Callback<HandballStageEventCollection.Wrapper>(emitter) {
                        @Override
                        List<? extends TeamStageEventCollection> events(HandballStageEventCollection.Wrapper result) {
                            return result.getHandballStageEvents();
                        }
                    });
                    break;
                case "5":
                    controller.loadIceHockeyEvents(mTournamentId, mFrom.toDate(), mTo.toDate(), new Callback<IceHockeyStageEventCollection.Wrapper>(emitter) {
                        @Override
                        List<? extends TeamStageEventCollection> events(IceHockeyStageEventCollection.Wrapper result) {
                            return result.getIceHockeyStageEvents();
                        }
                    });
                    break;
                case "23":
                    controller.loadBasketballEvents(mTournamentId, mFrom.toDate(), mTo.toDate(), new Callback<BasketballStageEventCollection.Wrapper>(emitter) {
                        @Override
                        List<? extends TeamStageEventCollection> events(BasketballStageEventCollection.Wrapper result) {
                            return result.getBasketballStageEvents();
                        }
                    });
                    break;
                default:
                    // Any other id, such as "3", fails at once without starting a request.
                    emitter.onError(new IllegalArgumentException("No team sport matches for sport " + mSportId));
            }
        });
    }

    /**
     * Adapts SportEventLoadingCallback to the emitter. T is the sport's wrapper type, and each
     * subclass only says where its stage list lies.
     */
    private abstract static class Callback<T> implements SportEventLoadingCallback<T> {
        private final ObservableEmitter<List<? extends TeamStageEventCollection>> mEmitter;

        Callback(ObservableEmitter<List<? extends TeamStageEventCollection>> emitter) {
            mEmitter = emitter;
        }

        abstract List<? extends TeamStageEventCollection> events(T result);

        @Override
        public void onSportDataLoaded(@NonNull T result, boolean fromCache) {
            List<? extends TeamStageEventCollection> events = events(result);
            // The copy means later changes to the wrapper's list do not reach the subscriber.
            mEmitter.onNext(events != null ? new ArrayList<>(events) : new ArrayList<TeamStageEventCollection>());
            // Completing right after the one onNext ends the stream, so operators such as toList
            // or first see a finish.
            mEmitter.onComplete();
        }

        @Override
        public void onSportDataLoadingFailed() {
            // tryOnError does nothing if the subscriber has already disposed or the stream has
            // ended, instead of passing the error to RxJava's global error handler.
            mEmitter.tryOnError(new IOException("Loading matches failed"));
        }
    }
}
