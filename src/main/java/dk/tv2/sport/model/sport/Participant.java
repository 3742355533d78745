/*
 * Holds one team or athlete taking part in an event, filled from JSON field names and sent between
 * screens through Parceler's bean mode. setFlag draws it into a TileImageView. A national team
 * gets a tile cut from one shared flag sprite sheet, picked by country id. Any other participant
 * gets a logo fetched by its id.
 */
package dk.tv2.sport.model.sport;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.annotations.SerializedName;

import dk.tv2.sport.R;
import dk.tv2.sport.model.controller.SportController;
import dk.tv2.sport.model.sport.teamsport.Team;
import dk.tv2.sport.util.FlagTileMap;
import dk.tv2.sport.view.custom.TileImageView;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;
import org.parceler.ParcelProperty;

@Parcel(Parcel.Serialization.BEAN)
public class Participant {
    public static final String TYPE_TEAM = "team";
    public static final String TYPE_ATHLETE = "athlete";

    private String id;
    private String type;
    private String name;
    private String shortName;
    private Country country;
    private Team team;
    private boolean hasImage;

    /**
     * The JSON key and the parcel property are both "isNationalTeam". The field is
     * package-private, so the parcel wrapper can set it directly.
     */
    @SerializedName("isNationalTeam")
    @ParcelProperty("isNationalTeam")
    boolean nationalTeam;

    public Participant() {}

    /**
     * Parceler builds instances through this constructor, so its parameter order must match the
     * order the wrapper reads values.
     */
    @ParcelConstructor
    public Participant(String id, String type, String name, String shortName, Country country, Team team, boolean hasImage, boolean nationalTeam) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.shortName = shortName;
        this.country = country;
        this.team = team;
        this.hasImage = hasImage;
        this.nationalTeam = nationalTeam;
    }


    /**
     * Width for national teams comes from the view's current height. Called before layout, when
     * the height is 0, the width is set to 0. A 40 px tall view gets 40 × 1.7 = 68 px.
     */
    public void setFlag(TileImageView flag) {
        if (nationalTeam) {
            double currentImageWidth = flag.getHeight() * 1.7;
            flag.setNormal(false);
            flag.getLayoutParams().width = (int) currentImageWidth;

            // The country must be non-null here. Its id chooses one tile in a COLUMNS × ROWS grid
            // on the sprite sheet.
            flag.setTileIndex(FlagTileMap.COLUMNS, FlagTileMap.ROWS, FlagTileMap.getIndex(country.getId()));
            // The sheet is a bundled drawable. It is loaded as a bitmap at its original pixel
            // size, without disk caching, and the view shows the chosen tile.
            Glide.with(flag.getContext())
                    .asBitmap()
                    .load(R.drawable.flags)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                    .into(flag);

        } else {
            flag.setNormal(true);
            // The logo URL comes from the participant id. The placeholder shows while the logo
            // loads. The RESOURCE strategy caches the decoded image on disk.
            String url = SportController.getParticipantLogoUrl(id);
            Glide.with(flag.getContext())
                    .load(url)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)
                            .placeholder(R.drawable.team_logo_empty))
                    .into(flag);
        }
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public Country getCountry() {
        return country;
    }

    public Team getTeam() {
        return team;
    }

    /**
     * A null or unrecognised type makes both isTypeTeam and isTypeAthlete false.
     */
    public boolean isTypeTeam() {
        return TYPE_TEAM.equals(type);
    }

    public boolean isTypeAthlete() {
        return TYPE_ATHLETE.equals(type);
    }

    public boolean isHasImage() {
        return hasImage;
    }

    public boolean isNationalTeam() {
        return nationalTeam;
    }
}
