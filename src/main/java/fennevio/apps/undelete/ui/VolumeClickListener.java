/*
 * Handles taps on the volume list. A tap on the placeholder removes it, appends each usable volume
 * not already in listedVolumes in comparator order, installs VolumeListSlide as onFinish and calls
 * owner.wizard.finish(). VolumeRefreshSlide later refills the adapter from listedVolumes through
 * this listener. A tap on a real volume calls WizardActivity.clearFirstRun and starts ScanActivity
 * with that volume.
 */
package fennevio.apps.undelete.ui;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import fennevio.apps.undelete.storage.StorageVolume;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import tiny.lib.support.AppUtils;

final class VolumeClickListener implements AdapterView.OnItemClickListener {
    VolumeClickListener(VolumeEnumerationTask volumeEnumerationTask, VolumeListAdapter adapter, a.c.a.j listedVolumes,
                        a.c.a.j usableVolumes) {
        super();
        owner = volumeEnumerationTask;
        this.adapter = adapter;
        this.listedVolumes = listedVolumes;
        this.usableVolumes = usableVolumes;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int i, long l) {
        if (a.c.a.d.a(adapter.getItem(i), adapter.placeholder)) {
            // The placeholder entry is replaced by the other volumes in sorted order
            adapter.remove(adapter.placeholder);
            // Keeps only usable volumes absent from listedVolumes; an empty list adds
            // nothing. Each contains() is a linear scan.
            Iterable iterable = (Iterable) (List) usableVolumes.a;
            // For example, if usableVolumes holds A, B and C and listedVolumes holds A, then B and
            // C are kept. A volume repeated in usableVolumes is kept each time it appears.
            Collection collection = (Collection) new ArrayList();
            for (Object element : iterable) {
                StorageVolume volume = (StorageVolume) element;
                if (!((ArrayList) listedVolumes.a).contains(volume))
                    collection.add(element);
            }
            ArrayList arraylist = a.m.c((Iterable) (List) (ArrayList) collection);
            Comparator comparator = a.m.a((a.f) new StorageVolumeComparator());
            // Collections.sort is stable, so volumes the comparator ranks equal keep their
            // filtered order.
            Collections.sort((List) arraylist, comparator);
            for (StorageVolume storagevolume : (ArrayList<StorageVolume>) arraylist) {
                adapter.add(storagevolume);
            }

            // onFinish is assigned before finish() is called, the same order VolumeRefreshSlide
            // uses with FinishSlide.
            owner.wizard.onFinish = (a.a_2) new VolumeListSlide(this);
            owner.wizard.finish();
        } else {
            WizardActivity.clearFirstRun(owner.owner.owner.activity);
            WizardActivity wizardactivity = owner.owner.owner.activity;
            StorageVolume storagevolume1 = (StorageVolume) adapter.getItem(i);
            if (storagevolume1 == null) {
                a.c.a.d.a();
            }
            Intent intent = AppUtils.createIntent(ScanActivity.class);
            // The volume travels as a Parcelable extra under the ScanActivity.extraVolume key, so
            // StorageVolume must implement Parcelable for this cast to succeed.
            wizardactivity.startActivity(intent.putExtra(ScanActivity.extraVolume, (Parcelable) storagevolume1));
        }
    }

    final VolumeListAdapter adapter;
    final a.c.a.j listedVolumes;
    final a.c.a.j usableVolumes;
    final VolumeEnumerationTask owner;
}
