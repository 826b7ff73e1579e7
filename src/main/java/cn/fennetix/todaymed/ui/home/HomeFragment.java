/*
 * Builds the home screen from a view binding: a tabbed pager whose pages come from
 * SectionsPagerAdapter, plus a search button that opens SearchActivity. The binding exists only
 * from onCreateView to onDestroyView, where it is cleared.
 */
package cn.fennetix.todaymed.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import cn.fennetix.todaymed.activity.channel.ui.main.SectionsPagerAdapter;
import cn.fennetix.todaymed.activity.search.SearchActivity;
import cn.fennetix.todaymed.databinding.FragmentHomeBinding;

public class HomeFragment extends Fragment {

    private HomeViewModel homeViewModel;
    private FragmentHomeBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // NewInstanceFactory creates HomeViewModel through its no-argument constructor. The
        // provider keeps one instance for this fragment, so it survives when the view is rebuilt.
        homeViewModel =
                new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(HomeViewModel.class);

        binding = FragmentHomeBinding.inflate(inflater, container, false);
        LinearLayout root = binding.getRoot();

        // The pager adapter takes this fragment's child fragment manager, so its tab pages are held
        // by this fragment and come and go with its view.
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getActivity(),
                getChildFragmentManager());
        ViewPager viewPager = binding.viewPager;
        viewPager.setAdapter(sectionsPagerAdapter);
        TabLayout tabs = binding.tabs;
        // setupWithViewPager fills the tabs from the adapter's page titles and keeps the selected
        // tab in step with swipes.
        tabs.setupWithViewPager(viewPager);

        binding.search.setOnClickListener(view->{
            Intent intent = new Intent();
            intent.setClass(getActivity(), SearchActivity.class);
            // Each tap starts a new SearchActivity from the hosting activity's context.
            startActivity(intent);
        });

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the old view hierarchy be collected while the fragment itself
        // lives on, for example on the back stack.
        binding = null;
    }
}
