/*
 * Shows a list of recycler items passed through the fragment arguments as JSON. writeArguments
 * serialises the items with a Gson instance that records each item's concrete subtype, and
 * onViewCreated deserialises them with the same instance. The items are then handed to a
 * SportRecyclerAdapter in a vertical RecyclerView with thin dividers. writeArguments must be
 * applied to the Bundle that becomes the fragment's arguments before the view is created.
 */
package dk.tv2.sport.view;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import dk.tv2.newslibrary.util.RuntimeTypeAdapterFactory;
import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.sport.R;
import dk.tv2.sport.adapter.SportRecyclerAdapter;
import dk.tv2.sport.view.recycler.RecyclerCyclingResult;
import dk.tv2.sport.view.recycler.RecyclerGeneralTableRow;
import dk.tv2.sport.view.recycler.RecyclerIncident;
import dk.tv2.sport.view.recycler.RecyclerIncidentDivider;
import dk.tv2.sport.view.recycler.RecyclerIncidentText;
import dk.tv2.sport.view.recycler.RecyclerSidesHeader;
import dk.tv2.sport.view.recycler.RecyclerSimpleHeader;

import java.util.List;

/**
 * A simple fragment that takes a list of {@link BaseRecyclerItem}s in the fragment arguments and displays them.
 */
public class SimpleRecyclerFragment extends Fragment {
    private static final String LOG_TAG = "SimpleRecyclerFragment";

    private static final String KEY_ITEMS = "items";
    /**
     * Labels each concrete item class in the JSON so fromJson can rebuild the right subclass; only
     * the subclasses registered here are written with a label and recognised when read back.
     */
    private static final RuntimeTypeAdapterFactory<BaseRecyclerItem> sTypeFactory = RuntimeTypeAdapterFactory
                .of( BaseRecyclerItem.class )
                .registerSubtype( RecyclerSimpleHeader.class, "SimpleHeader" )
                .registerSubtype( RecyclerSidesHeader.class, "SidesHeader" )
                .registerSubtype( RecyclerIncident.class, "Incident" )
                .registerSubtype( RecyclerIncidentDivider.class, "IncidentDivider" )
                .registerSubtype( RecyclerIncidentText.class, "IncidentText" )
                .registerSubtype( RecyclerGeneralTableRow.class, "GeneralTableRow" )
                .registerSubtype( RecyclerCyclingResult.class, "CyclingResult" )
            ;

    /**
     * One shared static instance carries both factories, so writing and reading use identical
     * mappings, including the column factory that RecyclerGeneralTableRow supplies for its rows.
     */
    private static final Gson sGson = new GsonBuilder()
            .registerTypeAdapterFactory( RecyclerGeneralTableRow.sColumnTypeFactory )
            .registerTypeAdapterFactory( sTypeFactory )
            .create();


    /**
     * Items travel as one JSON string under KEY_ITEMS, so they are kept with the arguments when
     * the fragment is recreated.
     */
    public static void writeArguments( @NonNull Bundle arguments, List<BaseRecyclerItem> items ) {
        arguments.putString( KEY_ITEMS, sGson.toJson( items ) );
    }


    @Override
    @Nullable
    public View onCreateView( @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {
        return inflater.inflate( R.layout.fragment_simple_recycler, container, false );
    }


    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );

        String     json  = getArguments().getString( KEY_ITEMS );
        // The TypeToken keeps the List element type at runtime so Gson applies the
        // BaseRecyclerItem factory to each element; if the key is missing, json is null and Gson
        // returns null.
        List<BaseRecyclerItem> items = sGson.fromJson( json, new TypeToken<List<BaseRecyclerItem>>(){}.getType() );

        // A missing key and an empty JSON array both end here, leaving the inflated layout with no
        // adapter.
        if ( items == null || items.isEmpty() ) {
            Log.e( LOG_TAG, "No recycler items deserialized, the fragment will be empty." );
            return;
        }

        SportRecyclerAdapter adapter      = new SportRecyclerAdapter();
        RecyclerView recyclerView = view.findViewById( R.id.recycler_view );

        recyclerView.setAdapter( adapter );
        // Draws 1-pixel dividers in the shared divider colour; the adapter decides per position
        // whether a divider is shown, and the last item also gets one.
        HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration.Builder( getContext() )
                .size( 1 )
                .colorResId( R.color.news_ui_divider )
                .visibilityProvider( adapter )
                .showLastDivider()
                .build();
        recyclerView.addItemDecoration( decoration );
        recyclerView.setLayoutManager( new LinearLayoutManager( getContext() ) );

        // Items are supplied only after the adapter, decoration and layout manager are all in
        // place.
        adapter.updateItems( items );
    }
}
